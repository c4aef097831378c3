package com.eltatec.fourwork.models;

/**
 * The app's replies carry the same header as the expense module's, whose class holds the fields.
 */
public class ResponseHeader extends com.example.expenselibrary.model.ResponseHeader {
}
