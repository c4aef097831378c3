/*
 * Gives each instance a random UUID string as its request id.
 */
package com.example.expenselibrary.model;

import java.util.UUID;

public class RequestHeader {

    /**
     * Set once when the object is created and never changed, so each header instance carries its
     * own id.
     */
    final String requestId = UUID.randomUUID().toString();

    public String getRequestId() {
        return requestId;
    }
}
