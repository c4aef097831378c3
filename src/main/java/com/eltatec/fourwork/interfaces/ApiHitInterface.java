package com.eltatec.fourwork.interfaces;

/**
 * Reports whether an ApiHit call succeeded.
 */
public interface ApiHitInterface {
    public void getResponse(boolean isSuccess);
}
