/*
 * Base type for API responses whose outcome sits in a single ResponseHeader. The three helpers
 * read that header's status and choose a message, so subclasses only add their payload fields.
 */
package com.eltatec.fourwork.models;

public class BaseApiResponse {

    private ResponseHeader responseHeader;


    public boolean isSuccessResponse(){
        // The status match ignores case, so "success" and "Success" both pass; a null header gives
        // false.
        if (responseHeader != null && responseHeader.getStatus().equalsIgnoreCase("SUCCESS")){
            return true;
        }
        return false;
    }

    public String getSuccessfulMessage(){
        // Any status other than SUCCESS, or a missing header, yields an empty string rather than
        // the header's message.
        if (responseHeader != null && responseHeader.getStatus().equalsIgnoreCase("SUCCESS")){
            return responseHeader.getMessage();
        }
        return "";
    }

    public String getErrorMessage(){
        // Needs status ERROR plus a non-null error object and message; any other status, including
        // SUCCESS, returns an empty string.
        if (responseHeader != null && responseHeader.getStatus().equalsIgnoreCase("ERROR") && responseHeader.getError() != null &&
                responseHeader.getError().getMessage() != null){
            return responseHeader.getError().getMessage();
        }
        return "";
    }

    public ResponseHeader getResponseHeader() {
        return responseHeader;
    }

    public void setResponseHeader(ResponseHeader responseHeader) {
        this.responseHeader = responseHeader;
    }
}
