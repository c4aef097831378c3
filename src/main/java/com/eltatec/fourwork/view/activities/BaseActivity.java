/*
 * Base for the app's activities: a subclass calls init() from its onCreate to set the shared
 * context field and build one indeterminate, non-cancelable "Loading..." dialog, then shows or
 * hides that dialog through showLoader.
 */
package com.eltatec.fourwork.view.activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.PersistableBundle;

import androidx.appcompat.app.AppCompatActivity;

public abstract class BaseActivity extends AppCompatActivity  {
    public Context context;
    private ProgressDialog mProgressDialog;

    @Override
    public void onCreate(Bundle savedInstanceState, PersistableBundle persistentState) {
        super.onCreate(savedInstanceState, persistentState);

    }

    protected void init() {
        context = this;

        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setIndeterminate(true);
        mProgressDialog.setCancelable(false);
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.setMessage("Loading...");
    }

    /**
     * Any visible dialog is dismissed first, so two showLoader(true) calls still leave a single
     * dialog up; if init() has not run, the dialog is null and the exception is only printed.
     */
    public void showLoader(boolean isShow) {
        try {
            if (mProgressDialog.isShowing())
                mProgressDialog.dismiss();

            if (isShow)
                mProgressDialog.show();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
