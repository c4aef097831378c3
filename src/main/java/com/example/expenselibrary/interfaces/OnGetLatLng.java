package com.example.expenselibrary.interfaces;

/**
 * Delivers a looked-up point; isSource tells whether it is the source or the destination.
 */
public interface OnGetLatLng {
    public void onGetLatLng(double lat, double lng, boolean isSource);
}
