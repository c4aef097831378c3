package com.example.expenselibrary.utils;

import okhttp3.HttpUrl;

/**
 * String checks shared by the expense module and the app.
 */
public class TextUtils {

    /**
     * Blank text is not trimmed here, so "  " is not empty; callers trim first where they need to.
     */
    public static boolean isNullOrEmpty(String text) {
        return text == null || text.length() == 0;
    }

    /**
     * True for an http or https address with a host, the form Retrofit accepts as a base URL. For
     * example, "http://192.168.1.5:81" passes and "192.168.1.5" or "http://" do not.
     */
    public static boolean isValidUrl(String url) {
        return HttpUrl.parse(url) != null;
    }
}
