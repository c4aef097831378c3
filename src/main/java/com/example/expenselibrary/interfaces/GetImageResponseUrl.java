/*
 * Callback that reports either a URL string or an error message string.
 */
package com.example.expenselibrary.interfaces;

public interface GetImageResponseUrl {
    public void getImageResponse(String url);
    public void getImageResponseError(String errorMessage);
}
