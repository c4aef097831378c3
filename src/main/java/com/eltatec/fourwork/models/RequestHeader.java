/*
 * Header whose final requestId is a random UUID string, fixed when the instance is built.
 */
package com.eltatec.fourwork.models;

import java.util.UUID;

public class RequestHeader {
    final String requestId;

    public String getRequestId() {
        return requestId;
    }

    public RequestHeader() {
        // Each new header gets a fresh id, and no setter exists to change it afterwards.
        this.requestId = UUID.randomUUID().toString();
    }
}
