/*
 * Callback that passes the Dialog itself along with the yes/no flag.
 */
package com.example.expenselibrary.interfaces;

import android.app.Dialog;

public interface IDialogResponse1 {
    public void isYesClicked(boolean isYesClicked, Dialog dialog);
}
