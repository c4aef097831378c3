/*
 * Holds three strings, a user id, an expense id and an active flag, which are set through the
 * constructor or setters and read back unchanged.
 */
package com.example.expenselibrary.model.realm;

public class UploadIsFavModel {
    private String User_ID;
    /**
     * The flag is text, not a boolean, so its valid values are whatever its writers and readers
     * agree on.
     */
    private String isActive;
    private String Expense_ID;

    //#region Constructors
    public UploadIsFavModel() {
    }

    /**
     * The argument order is isActive, User_ID, Expense_ID, which differs from the field order.
     */
    public UploadIsFavModel(String isActive, String User_ID, String Expense_ID) {
        this.isActive = isActive;
        this.User_ID = User_ID;
        this.Expense_ID = Expense_ID;
    }
    //#endregion

    //#region Properties
    public String getExpense_ID() {
        return Expense_ID;
    }

    public String getIsActive() {
        return isActive;
    }

    public String getUser_ID() {
        return User_ID;
    }

    public void setExpense_ID(String expense_ID) {
        Expense_ID = expense_ID;
    }

    public void setIsActive(String isActive) {
        this.isActive = isActive;
    }

    public void setUser_ID(String user_ID) {
        User_ID = user_ID;
    }
    //#endregion
}
