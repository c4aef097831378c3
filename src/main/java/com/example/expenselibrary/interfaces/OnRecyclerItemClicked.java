package com.example.expenselibrary.interfaces;

import android.view.View;

/**
 * Item tap that carries the tag of the list it came from, plus a long press by position.
 */
public interface OnRecyclerItemClicked {
    public void onItemClicked(View v, int position, String from);
    public void onLongClicked(View v, int position);
}
