/*
 * Base for the app's fragments: reads the signed-in engineer id from preferences into eng_id when
 * the fragment is created and again when its view is built, and offers a shared modal loading
 * dialog. Subclasses must call init before showLoader, since init creates the dialog and sets
 * context to the host activity.
 */
package com.eltatec.fourwork.view.fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.eltatec.fourwork.utils.PreferenceUtils;

public abstract class BaseFragment extends Fragment {

    public Context context;
    /**
     * Package-visible so subclasses can match chat senders and receivers against it; refreshed on
     * each view creation.
     */
    String eng_id;
    private ProgressDialog mProgressDialog;

    public BaseFragment() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        eng_id= PreferenceUtils.getString(getActivity(), "engineerId");

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        eng_id= PreferenceUtils.getString(getActivity(), "engineerId");

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    public void init() {
        context = getActivity();

        mProgressDialog = new ProgressDialog(getActivity());
        mProgressDialog.setIndeterminate(true);
        mProgressDialog.setCancelable(false);
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.setMessage("Loading...");
    }

    /**
     * A visible dialog is always dismissed first, so repeated true calls never stack dialogs; if
     * init has not run, the null dialog throws and the outer catch only prints the error.
     */
    public void showLoader(boolean status) {
        try {
            if (mProgressDialog.isShowing())
                mProgressDialog.dismiss();
            if (status)
                try {
                    mProgressDialog.show();
                } catch (final Exception e) {
                    e.printStackTrace();
                }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
