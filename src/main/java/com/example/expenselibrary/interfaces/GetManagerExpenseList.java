/*
 * Callback that hands a list of ManagerExpenseModel items to the listener.
 */
package com.example.expenselibrary.interfaces;

import com.example.expenselibrary.model.ManagerExpenseModel;

import java.util.ArrayList;

public interface GetManagerExpenseList {
    public void onGetExpenses(ArrayList<ManagerExpenseModel> expenseList);
}
