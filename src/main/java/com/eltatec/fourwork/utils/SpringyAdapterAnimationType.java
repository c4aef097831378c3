package com.eltatec.fourwork.utils;

/**
 * Where SpringyAdapterAnimator brings a new row in from.
 */
public enum SpringyAdapterAnimationType {
    SLIDE_FROM_BOTTOM
}
