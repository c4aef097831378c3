package com.eltatec.fourwork.utils;

/**
 * The app's name for the expense module's DialogUtils, which holds the behaviour.
 */
public class DialogUtils extends com.example.expenselibrary.utils.DialogUtils {
}
