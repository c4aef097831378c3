/*
 * Minimal payload holding a single message string, null until set.
 */
package com.eltatec.fourwork.models;

public class MessageOnly {
    String message;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
