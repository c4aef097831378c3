/*
 * Bundles a string named jsonModel, a list of ExpenseImageModel items and a string id in one
 * object, set by the constructor or setters.
 */
package com.example.expenselibrary.model.realm;

import com.example.expenselibrary.model.ExpenseImageModel;

import java.util.ArrayList;

public class UploadCreatedExpenseModel {
    /**
     * These two fields are public, so callers can bypass the accessors, and both routes reach the
     * same reference.
     */
    public String jsonModel;
    public ArrayList<ExpenseImageModel> ImagesParts;
    private String Id;

    //#region Constructors
    public UploadCreatedExpenseModel(String jsonModel, ArrayList<ExpenseImageModel> ImagesParts, String Id) {
        // The assignment order does not matter, but the argument order is jsonModel, ImagesParts,
        // Id.
        this.Id = Id;
        this.jsonModel = jsonModel;
        this.ImagesParts = ImagesParts;
    }

    public UploadCreatedExpenseModel() {
    }
    //#endregion

    //#region Properties
    public String getId() {
        return Id;
    }

    /**
     * Returns the stored list itself rather than a copy, so changes made through the returned list
     * show up in this model. It returns null if the list was never set.
     */
    public ArrayList<ExpenseImageModel> getImagesParts() {
        return ImagesParts;
    }

    public String getJsonModel() {
        return jsonModel;
    }

    public void setId(String id) {
        Id = id;
    }

    public void setImagesParts(ArrayList<ExpenseImageModel> imagesParts) {
        ImagesParts = imagesParts;
    }

    public void setJsonModel(String jsonModel) {
        this.jsonModel = jsonModel;
    }
    //#endregion
}
