/*
 * Holds a single message read from the capitalised JSON key Message. It does not extend
 * BaseApiResponse, so it has no header or status helpers.
 */
package com.example.expenselibrary.model;

import com.google.gson.annotations.SerializedName;

public class ForgotPasswordResponse {

    @SerializedName("Message")
    private String Message;

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {

        Message = message;
    }
}
