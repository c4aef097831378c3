package com.eltatec.fourwork.utils;

/**
 * The app's name for the expense module's TextUtils, which holds the behaviour.
 */
public class TextUtils extends com.example.expenselibrary.utils.TextUtils {
}
