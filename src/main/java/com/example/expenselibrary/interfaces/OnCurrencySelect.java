/*
 * Callback passing the view and list position of a chosen currency.
 */
package com.example.expenselibrary.interfaces;

import android.view.View;

public interface OnCurrencySelect {
    public void afterCurrencySelection(View v, int position);
}
