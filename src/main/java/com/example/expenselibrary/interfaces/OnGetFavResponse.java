/*
 * Callback that passes the status string of a favourite request.
 */
package com.example.expenselibrary.interfaces;

public interface OnGetFavResponse {
    public void getFavResponse(String status);
}
