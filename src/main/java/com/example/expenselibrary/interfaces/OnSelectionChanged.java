/*
 * Callback passing the name of the newly selected menu entry.
 */
package com.example.expenselibrary.interfaces;

public interface OnSelectionChanged {
    public void setSelectedMenu(String menu);
}
