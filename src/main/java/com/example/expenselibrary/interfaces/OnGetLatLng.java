package com.example.expenselibrary.interfaces;

/**
 * Check isGetSuccessfully before trusting lat and lng.
 */
public interface OnGetLatLng {
    public void onGetLatLng(double lat, double lng, boolean isGetSuccessfully);
}
