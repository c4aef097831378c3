package com.example.expenselibrary.interfaces;

/**
 * Delivers all filter values at once. Dates and type are strings.
 */
public interface OnApplyFilter {
    public void afterApplyingFilter(String fromDate, String toDate, String expenseType, String expneseStatus,
                                    boolean isFav, boolean isApproved, boolean isPending);
}
