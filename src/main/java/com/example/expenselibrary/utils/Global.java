package com.example.expenselibrary.utils;

/**
 * Preference keys, labels and JSON keys used across the expense screens.
 */
public class Global {

    /**
     * Preference flag: an expense was saved or its favourite state changed, so lists reload.
     */
    public static final String fav = "fav";

    /**
     * Preference flag: the opened regular expense changed and leaves the regular list.
     */
    public static final String Change = "Change";

    /**
     * Label of the paid slice in the history chart.
     */
    public static final String PAID = "Paid";

    /**
     * Key for the Google Places web API. No key ships with the app, so it is left empty.
     */
    public static final String API_KEY = "";

    public static final String KEY_SrcLat = "SrcLat";
    public static final String KEY_SrcLng = "SrcLng";
    public static final String KEY_DstLat = "DstLat";
    public static final String KEY_DstLng = "DstLng";
}
