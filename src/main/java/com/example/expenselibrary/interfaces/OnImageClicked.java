/*
 * Callback passing the view and list position of a tapped image.
 */
package com.example.expenselibrary.interfaces;

import android.view.View;

public interface OnImageClicked {
    public void imageClicked(View v, int position);
}
