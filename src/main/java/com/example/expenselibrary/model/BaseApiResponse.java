/*
 * Wraps the response header that API response classes share and derives a success flag, a success
 * message and an error message from its status string. Status matching ignores case, so "success"
 * and "SUCCESS" both count.
 */
package com.example.expenselibrary.model;

public class BaseApiResponse {

    private ResponseHeader responseHeader;

    public boolean isSuccessResponse() {
        return responseHeader != null && responseHeader.getStatus().equalsIgnoreCase("SUCCESS");
    }

    public String getSuccessfulMessage() {
        // Returns an empty string rather than null when there is no header or the status is not
        // SUCCESS.
        if (responseHeader != null && responseHeader.getStatus().equalsIgnoreCase("SUCCESS")) {
            return responseHeader.getMessage();
        } else {
            return "";
        }
    }

    public String getErrorMessage() {
        // The error text is used only when the status is ERROR and both the error object and its
        // message are present; otherwise the result is an empty string.
        if (responseHeader != null && responseHeader.getStatus().equalsIgnoreCase("ERROR") && responseHeader.getError() != null && responseHeader.getError().getMessage() != null) {
            return responseHeader.getError().getMessage();
        } else {
            return "";
        }
    }


    public ResponseHeader getResponseHeader() {
        return responseHeader;
    }

    public void setResponseHeader(ResponseHeader responseHeader) {
        this.responseHeader = responseHeader;
    }
}
