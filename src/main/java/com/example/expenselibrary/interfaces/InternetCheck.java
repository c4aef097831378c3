/*
 * Callback with separate no-argument methods for a yes and a no outcome.
 */
package com.example.expenselibrary.interfaces;

public interface InternetCheck {
    public void yes();
    public void no();
}
