/*
 * Collects an email address and checks that it is non-empty and valid. When the device is online,
 * it sends the address through WebApiCall to request a reset link. The back button simply leaves
 * the screen.
 */
package com.example.expenselibrary.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.example.expenselibrary.R;
import com.example.expenselibrary.retrofitclient.WebApiCall;
import com.example.expenselibrary.utils.Utils;
import com.google.gson.JsonObject;

public class ForgotPasswordActivity extends AppCompatActivity implements View.OnClickListener {

    Button btn_back_to_signin, btn_send_reset_link;
    EditText et_forgot_email;
    WebApiCall webApiCall;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password);

        et_forgot_email = findViewById(R.id.et_forgot_email);
        btn_back_to_signin = findViewById(R.id.btn_back_to_signin);
        btn_send_reset_link = findViewById(R.id.btn_send_reset_link);

        btn_back_to_signin.setOnClickListener(this);
        btn_send_reset_link.setOnClickListener(this);

    }

    /**
     * Validation comes first, so the network-error toast only appears for a well-formed address.
     */
    public void sendResetLink() {
        if (checkData()) {
            if (Utils.isOnline()) {
                sendPassword();
            } else {
                Utils.showToast("Network Connection Error.", this);
            }
        }
    }

    private void sendPassword() {

        webApiCall = new WebApiCall(this, "Forgot");

        // The request body is a single "EMAIL" property holding the raw field text.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("EMAIL", et_forgot_email.getText().toString());

        webApiCall.sendResetLink(jsonObject);
    }

    /**
     * Errors are shown on the field itself. The emptiness check runs first, so the validator never
     * sees an empty string.
     */
    private boolean checkData() {

        if (TextUtils.isEmpty(et_forgot_email.getText().toString())) {
            et_forgot_email.setError("Please enter email.");
            return false;
        } else if (!(Utils.emailValidator(et_forgot_email.getText().toString()))) {
            et_forgot_email.setError("Email must be valid.");
            return false;
        }

        return true;

    }

    @Override
    public void onClick(View view) {
        if (view == btn_send_reset_link) {
            sendResetLink();
        }
        if (view == btn_back_to_signin) {
            onBackPressed();
        }
    }


}
