package com.example.expenselibrary.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One receipt of an expense, an element of "expenseReceipts". Serializable because ExpenseModel
 * is passed whole in an Intent.
 */
public class ExpenseDocuments implements Serializable {

    @SerializedName("id")
    @Expose
    private String id;

    /**
     * The receipt's file name, shown as the receipt image URL when the expense is edited.
     */
    @SerializedName("name")
    @Expose
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }
}
