package com.eltatec.fourwork.models;

/**
 * The app's requests carry the same header as the expense module's, whose class holds it.
 */
public class BaseApiRequest extends com.example.expenselibrary.model.BaseApiRequest {
}
