/*
 * Callback carrying type, status and date-range filter values, plus flags saying which of the
 * three filters are in use.
 */
package com.example.expenselibrary.interfaces;

public interface OnApplyFilter {
    public void afterApplyingFilter(String type, String status, String from, String to,
                                    boolean isType, boolean isStatus, boolean isDate);
}
