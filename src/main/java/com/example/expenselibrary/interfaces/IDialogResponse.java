/*
 * Callback carrying a single yes/no flag for a dialog answer.
 */
package com.example.expenselibrary.interfaces;

public interface IDialogResponse {
    public void isYesClicked(boolean isYesClicked);
}
