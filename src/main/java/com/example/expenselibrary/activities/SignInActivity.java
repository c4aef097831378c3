/*
 * Signs a user in by email and password. It asks for location, phone-state, storage, network and
 * camera permissions at start and validates the fields. If phone-state access is granted, it calls
 * the login helper and opens the dashboard on success. The forgot-password link opens its own
 * screen. Permission results arrive through the base class, and the grant callback here does
 * nothing.
 */
package com.example.expenselibrary.activities;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.eltatec.fourwork.interfaces.LoginApiHitInterface;
import com.eltatec.fourwork.utils.ApiHit;
import com.example.expenselibrary.R;
import com.example.expenselibrary.retrofitclient.WebApiCall;
import com.example.expenselibrary.utils.PermissionRuntime;
import com.example.expenselibrary.utils.Utils;

public class SignInActivity extends PermissionRuntime implements View.OnClickListener {

    Button btn_signIn;
    EditText et_username, et_password;
    TextView tv_forgot_password;
    WebApiCall webApiCall;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Requested before the layout is set, under request code 101, the same code that doSignIn
        // uses when it asks again.
        requestAppPermissions(new String[]{
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.READ_PHONE_STATE,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.ACCESS_NETWORK_STATE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA
                },
                R.string.Permission_Msg, 101);

        setContentView(R.layout.activity_sign_in);

        et_username = findViewById(R.id.et_username);
        et_password = findViewById(R.id.et_password);

        tv_forgot_password = findViewById(R.id.tv_forgot_password);

        btn_signIn = findViewById(R.id.btn_signIn);

        btn_signIn.setOnClickListener(this);
        tv_forgot_password.setOnClickListener(this);
    }


    /**
     * Sign-in goes ahead only when the fields pass and phone-state access is granted. Otherwise a
     * smaller set of permissions is requested, and the user has to tap again.
     */
    public void doSignIn() {
        if (chechkData()) {
            if (havePermission()) {
                signInApi();
            } else {
                requestAppPermissions(new String[]{
                        Manifest.permission.READ_PHONE_STATE,
                        Manifest.permission.ACCESS_NETWORK_STATE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA
                }, R.string.Permission_Msg, 101);
            }

        }
    }

    private void signInApi() {
        // The callback toasts the message in both cases. On success the dashboard opens and this
        // screen finishes, so back doesn't return to sign-in.
        new ApiHit().login(et_username.getText().toString(), et_password.getText().toString(), this,
                new LoginApiHitInterface() {
                    @Override
                    public void getResponse(boolean isSuccess, String message) {
                        if (isSuccess) {
                            startActivity(new Intent(SignInActivity.this, DashBoardNew.class));
                            finish();
                        }
                        Utils.showToast(message, SignInActivity.this);
                    }
                }, false);
    }

    /**
     * Only phone-state access gates sign-in. The other requested permissions aren't checked here.
     */
    private boolean havePermission() {
        return (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED);
    }

    /**
     * Checks stop at the first failure, which is shown on its own field. The password must be 4 to
     * 16 characters inclusive, so "abc" fails and "abcd" passes.
     */
    private boolean chechkData() {
        if (TextUtils.isEmpty(et_username.getText().toString())) {
            et_username.setError("Please enter email.");
            return false;
        } else if (!(Utils.emailValidator(et_username.getText().toString()))) {
            et_username.setError("Email must be valid.");
            return false;
        } else if (TextUtils.isEmpty(et_password.getText().toString())) {
            et_password.setError("Please enter password.");
            return false;
        } else if (!(et_password.getText().toString().length() >= 4 && et_password.getText().length() <= 16)) {
            et_password.setError("Password must be of 4-16 charcters.");
            return false;
        }
        return true;
    }

    public void goToForgotPassword() {
        startActivity(new Intent(this, ForgotPasswordActivity.class));
    }

    @Override
    public void onClick(View v) {
        if (v == btn_signIn) {
            doSignIn();
        }
        if (v == tv_forgot_password) {
            goToForgotPassword();
        }

    }

    @Override
    public void onPermissionsGranted(int requestCode) {

    }
}
