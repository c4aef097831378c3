package com.example.expenselibrary.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class GetExpensesResponseWrapper extends BaseApiResponse {
    /**
     * The user's expenses for the requested dates. Null when the key "expenses" is absent.
     */
    @SerializedName("expenses")
    @Expose
    private ArrayList<ExpenseModel> expenses;

    public ArrayList<ExpenseModel> getExpenses() {
        return expenses;
    }
}
