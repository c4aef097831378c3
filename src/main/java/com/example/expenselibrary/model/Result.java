package com.example.expenselibrary.model;

import com.google.gson.annotations.SerializedName;

import org.json.JSONObject;

public class Result {

    @SerializedName("result")
    public JSONObject result;

    /**
     * Returns the whole result object, not only a geometry part.
     */
    public JSONObject getGeometry() {
        return result;
    }

    public void setGeometry(JSONObject result) {
        this.result = result;
    }
}
