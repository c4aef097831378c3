/*
 * Callback run after a profile update, carrying an error message string.
 */
package com.example.expenselibrary.interfaces;

public interface OnUpdateProfile {
    public void afterUpdateProfile(String errorMessage);
}
