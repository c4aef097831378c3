/*
 * Gson fills the numeric id and the name of one expense type; there are no setters.
 */
package com.example.expenselibrary.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One expense type of the "expenseType" list.
 */
public class ExpenseTypesDTO {

    /**
     * A missing id reads as 0, since an int cannot be null.
     */
    @SerializedName("id")
    @Expose
    private int id;

    @SerializedName("name")
    @Expose
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
