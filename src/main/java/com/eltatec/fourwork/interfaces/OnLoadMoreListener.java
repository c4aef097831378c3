package com.eltatec.fourwork.interfaces;

/**
 * Asks for more items when a list is scrolled to its end.
 */
public interface OnLoadMoreListener {
    public void onLoadMore();
}
