/*
 * Holds the raw JSON object found under the key result. Its contents are left unparsed for the
 * caller to read field by field.
 */
package com.example.expenselibrary.model;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

public class Result {

    @SerializedName("result")
    public JsonObject result;

    public JsonObject getResult() {
        return result;
    }

    public void setResult(JsonObject result) {
        this.result = result;
    }
}
