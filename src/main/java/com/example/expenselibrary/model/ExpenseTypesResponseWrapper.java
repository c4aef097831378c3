/*
 * Adds the list of expense types to the base response. Gson reads it from the JSON key
 * expenseType, and the list stays null when that key is absent.
 */
package com.example.expenselibrary.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ExpenseTypesResponseWrapper extends BaseApiResponse {
    @SerializedName("expenseType")
    private ArrayList<ExpenseTypesDTO> expenseTypes;

    public ArrayList<ExpenseTypesDTO> getExpenseTypes() {
        return expenseTypes;
    }

    public void setExpenseTypes(ArrayList<ExpenseTypesDTO> expenseTypeDTOS) {
        this.expenseTypes = expenseTypeDTOS;
    }
}
