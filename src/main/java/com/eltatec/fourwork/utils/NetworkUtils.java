package com.eltatec.fourwork.utils;

/**
 * The app's name for the expense module's NetworkUtils, which holds the behaviour.
 */
public class NetworkUtils extends com.example.expenselibrary.utils.NetworkUtils {
}
