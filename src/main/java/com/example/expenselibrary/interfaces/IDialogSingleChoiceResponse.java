/*
 * Callback that passes the index chosen in a single-choice dialog.
 */
package com.example.expenselibrary.interfaces;

public interface IDialogSingleChoiceResponse {
    public void dialogResponse(int which);
}
