package com.example.expenselibrary.model;

/**
 * The "responseHeader" of a server reply: a status of "SUCCESS" or "ERROR", a message for a
 * success and an error object carrying the message of a failure.
 */
public class ResponseHeader {

    private String status;

    private String message;

    private ResponseError error;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public ResponseError getError() {
        return error;
    }

    public static class ResponseError {

        private String message;

        public String getMessage() {
            return message;
        }
    }
}
