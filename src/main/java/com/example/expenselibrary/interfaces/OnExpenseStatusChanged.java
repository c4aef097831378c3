/*
 * Callback that passes a message after an approve or reject action.
 */
package com.example.expenselibrary.interfaces;

public interface OnExpenseStatusChanged {
    public void afterApproveReject(String message);
}
