/*
 * Callback that hands a list of ExpenseModel items to the listener.
 */
package com.example.expenselibrary.interfaces;

import com.example.expenselibrary.model.ExpenseModel;

import java.util.ArrayList;

public interface GetExpenseList {
    public void onGetExpenses(ArrayList<ExpenseModel> expenseList);
}
