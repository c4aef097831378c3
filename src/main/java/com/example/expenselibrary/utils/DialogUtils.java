package com.example.expenselibrary.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.example.expenselibrary.interfaces.IDialogResponse;
import com.example.expenselibrary.interfaces.IDialogResponse1;

/**
 * Message dialogs. The context must be an Activity with an AppCompat theme.
 */
public class DialogUtils {

    /**
     * One "OK" button; the dialog cannot be cancelled, so the callback always follows. The
     * callback may be null, and then the button only closes the dialog.
     */
    public static void showSingleBtnDialogue(Context context, String message, final IDialogResponse dialogResponse) {
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (dialogResponse != null) {
                            dialogResponse.isYesClicked(true);
                        }
                    }
                })
                .show();
    }

    /**
     * The yes button reports true and the no button false. Cancelling a cancelable dialog (back
     * key or outside tap) reports nothing.
     */
    public static void showYesNoDialog(Context context, String message, String yesText, String noText,
                                       final IDialogResponse dialogResponse, boolean isCancelable) {
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setCancelable(isCancelable)
                .setPositiveButton(yesText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        dialogResponse.isYesClicked(true);
                    }
                })
                .setNegativeButton(noText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        dialogResponse.isYesClicked(false);
                    }
                })
                .show();
    }

    /**
     * Like showYesNoDialog, but the yes button leaves the dialog open and hands it to the
     * callback, which dismisses it when its work is done. The no button closes it first.
     */
    public static void showYesNoDialog1(Context context, String message, String yesText, String noText,
                                        final IDialogResponse1 dialogResponse, boolean isCancelable) {
        final AlertDialog alertDialog = new AlertDialog.Builder(context)
                .setMessage(message)
                .setCancelable(isCancelable)
                .setPositiveButton(yesText, null)
                .setNegativeButton(noText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        dialogResponse.isYesClicked(false, (AlertDialog) dialog);
                    }
                })
                .show();
        // Set after show(): a listener on the button itself replaces the builder's one, which
        // would dismiss the dialog.
        alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogResponse.isYesClicked(true, alertDialog);
            }
        });
    }
}
