package com.example.expenselibrary.model;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

public class Result {

    @SerializedName("result")
    public JsonObject result;

    /**
     * Returns the whole result object, not only a geometry part.
     */
    public JsonObject getGeometry() {
        return result;
    }

    public void setGeometry(JsonObject result) {
        this.result = result;
    }
}
