/*
 * Login screen reached after the server address is chosen. It requires a non-empty trimmed
 * username and password, then calls the login API when a network is available, with the base
 * loader shown in the meantime. On success it opens the dashboard and finishes, and the server's
 * message is toasted for both outcomes. A button switches the password field between masked and
 * plain text.
 */
package com.eltatec.fourwork.view.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.eltatec.fourwork.R;
import com.eltatec.fourwork.utils.ApiHit;
import com.eltatec.fourwork.utils.DialogUtils;
import com.eltatec.fourwork.utils.NetworkUtils;
import com.eltatec.fourwork.utils.TextUtils;
import com.eltatec.fourwork.utils.Utils;

public class EnterLicenseKeyActivity extends BaseActivity implements View.OnClickListener {
    private EditText etLicenceKey, etPassword;
    private ImageView btn_clear, btnViewPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enter_license_key);
        init();
        initUI();
        setListeners();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btContinue:
                onContinueButton();
                break;
            case R.id.btn_clear:
                etLicenceKey.setText("");
                break;
            case R.id.btn_view_password:
                // Only an input type of exactly plain text switches back to masked; any other
                // value becomes plain text on the first tap.
                if (etPassword.getInputType() == InputType.TYPE_CLASS_TEXT) {
                    etPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                } else {
                    etPassword.setInputType(InputType.TYPE_CLASS_TEXT);
                }

        }
    }

    private void initUI() {
        btn_clear = findViewById(R.id.btn_clear);
        etLicenceKey = findViewById(R.id.etLicenceKey);
        etPassword = findViewById(R.id.etPassword);
        btnViewPassword = findViewById(R.id.btn_view_password);
    }

    private void setListeners() {
        btn_clear.setOnClickListener(this);
        btnViewPassword.setOnClickListener(this);
        findViewById(R.id.btContinue).setOnClickListener(this);
    }

    private void onContinueButton() {
        // The licence-key field's text is used as the username, so its empty check shows the
        // username prompt.
        String licenseKey = etLicenceKey.getText().toString().trim();
        String password = etPassword.getText().toString().trim();

        if (TextUtils.isNullOrEmpty(licenseKey)) {
            Utils.toast(context, "Please enter the username");
        } else if (TextUtils.isNullOrEmpty(password)) {
            Utils.toast(context, "Please enter the password");
        } else {
            login(licenseKey, password);
        }
    }

    private void login(String username, String password) {
        if (NetworkUtils.isNetworkAvailable(this)) {
            showLoader(true);
            // The callback toasts msg whether or not login succeeded, and it hides the loader only
            // after the dashboard has been started.
            new ApiHit().login(username, password, this, (isSuccess, msg) -> {
                if (isSuccess) {
                    startActivity(new Intent(this, DashbordActivity.class));
                    finish();
                }
                Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
                showLoader(false);
            }, false);
        } else {
            // Offline, no request is made and the entered values stay in place for another try.
            DialogUtils.showSingleBtnDialogue(this, getResources().getString(com.fourworks.R.string.noInternetConnection), null);
        }
    }
}
