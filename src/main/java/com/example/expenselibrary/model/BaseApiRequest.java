package com.example.expenselibrary.model;

/**
 * Base of request bodies: each one is sent with a "requestHeader" carrying a fresh request id.
 */
public class BaseApiRequest {

    private RequestHeader requestHeader = new RequestHeader();
}
