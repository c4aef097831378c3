/*
 * Pairs a string id with a string named JsonModel, set through the constructor or setters and
 * returned unchanged by the getters. The no-arg constructor leaves both null.
 */
package com.example.expenselibrary.model.realm;

public class UploadProfileDataModel {
    private String Id;
    private String JsonModel;

    public UploadProfileDataModel(String id, String jsonModel) {
        Id = id;
        JsonModel = jsonModel;
    }

    public UploadProfileDataModel() {
    }

    public String getId() {
        return Id;
    }

    public String getJsonModel() {
        return JsonModel;
    }

    public void setId(String id) {
        Id = id;
    }

    public void setJsonModel(String jsonModel) {
        JsonModel = jsonModel;
    }
}
