/*
 * Setup step that picks the server address: the user either takes a built-in default or types a
 * URL. A typed URL is checked for emptiness and format, given a trailing slash, then tested by
 * fetching transport modes from it. Only after that request succeeds, or right away for the
 * default, is the address stored as base_url, the license-key screen opened and this screen
 * finished. A clear button is visible only while the field holds non-blank text.
 */
package com.eltatec.fourwork.view.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.eltatec.fourwork.R;
import com.eltatec.fourwork.interfaces.ApiHitInterface;
import com.eltatec.fourwork.utils.ApiHit;
import com.eltatec.fourwork.utils.DialogUtils;
import com.eltatec.fourwork.utils.NetworkUtils;
import com.eltatec.fourwork.utils.PreferenceUtils;
import com.eltatec.fourwork.utils.TextUtils;
import com.eltatec.fourwork.utils.Utils;

public class EnterBaseUrlActivity extends BaseActivity implements View.OnClickListener {
    private EditText etBaseUrl;
    private ImageView btnClear, ivBack;
    /**
     * Holds the latest trimmed and slash-ended input so the asynchronous callback stores the same
     * address that was tested.
     */
    private String url = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enter_base_url);
        init();
        initUI();
        setListeners();
    }

    private void initUI() {
        etBaseUrl = findViewById(R.id.etBaseUrl);
        btnClear = findViewById(R.id.btn_clear);
        ivBack = findViewById(R.id.ivBack);
    }

    private void setListeners() {
        findViewById(R.id.btUseDefault).setOnClickListener(this);
        findViewById(R.id.btDone).setOnClickListener(this);
        ivBack.setOnClickListener(this);
        btnClear.setOnClickListener(this);
        etBaseUrl.addTextChangedListener(textWatcher());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btUseDefault:
                onUseDefaultButton();
                break;
            case R.id.btDone:
                onDoneButton();
                break;
            case R.id.ivBack:
                finish();
                break;
            case R.id.btn_clear:
                etBaseUrl.setText("");
                break;

        }
    }

    /**
     * The default address is stored without any network check or test request.
     */
    private void onUseDefaultButton() {
        PreferenceUtils.put(context, "base_url", "http://203.0.113.1:81/");
        startActivity(new Intent(context, EnterLicenseKeyActivity.class));
        finish();
    }

    private void onDoneButton() {

        // The assignment inside the condition stores the trimmed text in url before the empty and
        // format checks read it.
        if (TextUtils.isNullOrEmpty((url = etBaseUrl.getText().toString().trim()))) {
            Utils.toast(context, getString(com.fourworks.R.string.err_enter_base_url));
        } else if (!TextUtils.isValidUrl(url)) {
            Utils.toast(context, "Invalid URL");
        } else {
            if (!url.endsWith("/")) {
                url = url + "/";
            }
            if (NetworkUtils.isNetworkAvailable(context)) {
                // The loader stays up during the test request and is hidden first in the callback,
                // whichever way it ends.
                showLoader(true);
                new ApiHit().apiGetTransportModes(true, url, context, new ApiHitInterface() {
                    @Override
                    public void getResponse(boolean success) {
                        showLoader(false);
                        if (success) {
                            PreferenceUtils.put(context, "base_url", url);
                            startActivity(new Intent(context, EnterLicenseKeyActivity.class));
                            finish();
                        } else {
                            Utils.toast(EnterBaseUrlActivity.this, getResources().getString(com.fourworks.R.string.entered_url_not_valid));
                        }
                    }
                });
            } else {
                // With no network the URL is neither tested nor stored, and the user stays on this
                // screen.
                DialogUtils.showSingleBtnDialogue(EnterBaseUrlActivity.this, getResources().getString(com.fourworks.R.string.noInternetConnection), null);
            }
        }
    }

    private TextWatcher textWatcher() {
        return new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Looks at the whole trimmed field, not just the changed part, so text made only
                // of spaces keeps the clear button hidden.
                if (!etBaseUrl.getText().toString().trim().equals(""))
                    btnClear.setVisibility(View.VISIBLE);
                else
                    btnClear.setVisibility(View.GONE);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
    }
}
