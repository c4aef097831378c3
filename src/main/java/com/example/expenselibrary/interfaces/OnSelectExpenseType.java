/*
 * Callback passing the view and position of a selected expense type.
 */
package com.example.expenselibrary.interfaces;

import android.view.View;

public interface OnSelectExpenseType {
    public void onSelectExpenseType(View v, int position);
}
