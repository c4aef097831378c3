package com.eltatec.fourwork.interfaces;

/**
 * Reports a tapped row by its position.
 */
public interface ClickListener {
    public void onClick(int position);
}
