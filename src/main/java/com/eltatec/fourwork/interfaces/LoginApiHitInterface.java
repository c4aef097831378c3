package com.eltatec.fourwork.interfaces;

/**
 * Reports the login outcome with the message to show: the server's success message, or the error
 * text.
 */
public interface LoginApiHitInterface {
    public void getResponse(boolean isSuccess, String message);
}
