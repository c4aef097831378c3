/*
 * Callback reporting through a boxed Boolean whether an expense was created.
 */
package com.example.expenselibrary.interfaces;

public interface OnCreateExpense {
    public void afterCreateExpense(Boolean isCreated);
}
