package com.eltatec.fourwork.interfaces;

/**
 * The app's name for the expense module's InternetCheck.
 */
public interface InternetCheck extends com.example.expenselibrary.interfaces.InternetCheck {
}
