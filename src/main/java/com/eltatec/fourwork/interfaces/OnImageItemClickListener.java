package com.eltatec.fourwork.interfaces;

/**
 * Reports a tap on an image, or on its remove (cross) button, by list position.
 */
public interface OnImageItemClickListener {
    public void onImageClick(int pos);

    public void onCrossClick(int position);
}
