/*
 * Gives subclasses a shared context reference and one blocking "Loading..." progress dialog. init
 * must run before showLoader, which switches that dialog on or off.
 */
package com.example.expenselibrary.activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.PersistableBundle;

import androidx.appcompat.app.AppCompatActivity;

public abstract class BaseActivity extends AppCompatActivity {

    public Context context;

    private ProgressDialog mProgressDialog;

    @Override
    public void onCreate(Bundle savedInstanceState, PersistableBundle persistentState) {
        super.onCreate(savedInstanceState, persistentState);
    }

    /**
     * Builds the dialog so that back presses and outside taps can't dismiss it. Only
     * showLoader(false) hides it.
     */
    protected void init() {
        context = this;

        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setIndeterminate(true);
        mProgressDialog.setCancelable(false);
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.setMessage("Loading...");
    }

    /**
     * Any showing dialog is dismissed first, so two calls of showLoader(true) still leave a single
     * dialog. If init never ran, any exception is only printed.
     */
    public void showLoader(boolean show) {
        try {
            if (mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }

            if (show) {
                mProgressDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
