package com.example.expenselibrary.interfaces;

import android.view.View;

/**
 * Item tap that carries a URL, plus a long press by position.
 */
public interface OnRecyclerItemClicked {
    public void onItemClicked(View v, int position, String url);
    public void onLongClicked(View v, int position);
}
