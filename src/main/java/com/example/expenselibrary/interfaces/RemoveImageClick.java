/*
 * Callback asking the listener to remove the image at a given position.
 */
package com.example.expenselibrary.interfaces;

public interface RemoveImageClick {
    public void removeImage(int position);
}
