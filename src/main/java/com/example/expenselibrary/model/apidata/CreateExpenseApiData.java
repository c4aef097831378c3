/*
 * Carries one expense record between app and API as flat strings, amounts, dates and mileage
 * included, with JSON keys fixed by @SerializedName. It can be built empty and filled through
 * setters, or built in one call with all thirteen values. Nothing converts or validates any of
 * them.
 */
package com.example.expenselibrary.model.apidata;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CreateExpenseApiData {

@SerializedName("User_Id")
private String UserId;
@SerializedName("Expense_Id")
private String Expense_Id;
@SerializedName("dt_Expense")
private String dt_Expense;
@SerializedName("Type")
private String Type;
@SerializedName("Meal_away_Type")
private String Meal_away_Type;
@Expose
@SerializedName("Traval_Type")
private String Traval_Type;
@Expose
@SerializedName("Description")
private String Description;
@Expose
@SerializedName("Amount")
private String Amount;
@Expose
@SerializedName("Comments")
private String Comments;
@Expose
@SerializedName("Status")
private String Status;
@Expose
@SerializedName("Receipt")
private String Receipt;
@Expose
@SerializedName("Mileage")
private String Mileage;
@Expose
@SerializedName("Message")
private String Message;

public CreateExpenseApiData() {

}

/**
 * Parameters follow field declaration order, and all thirteen are Strings. A swapped pair, such as
 * Amount (eighth) and Mileage (twelfth), still compiles and puts each value under the other's key.
 */
public CreateExpenseApiData(String UserId, String Expense_Id, String dt_Expense, String Type, String Meal_away_Type, String Traval_Type,
                            String Description, String Amount, String Comments, String Status, String Receipt, String Mileage, String Message){
        this.UserId = UserId;
        this.Expense_Id = Expense_Id;
        this.dt_Expense = dt_Expense;
        this.Type = Type;
        this.Meal_away_Type = Meal_away_Type;
        this.Traval_Type = Traval_Type;
        this.Description = Description;
        this.Amount = Amount;
        this.Comments = Comments;
        this.Status = Status;
        this.Receipt = Receipt;
        this.Mileage = Mileage;
        this.Message = Message;
}

public String getAmount() {
        return Amount;
}

public String getComments() {
        return Comments;
}

public String getDescription() {
        return Description;
}

public String getDt_Expense() {
        return dt_Expense;
}

public String getExpense_Id() {
        return Expense_Id;
}

public String getMeal_away_Type() {
        return Meal_away_Type;
}

public String getMessage() {
        return Message;
}

public String getMileage() {
        return Mileage;
}

public String getReceipt() {
        return Receipt;
}

public String getStatus() {
        return Status;
}

public String getTraval_Type() {
        return Traval_Type;
}

public String getType() {
        return Type;
}

public String getUserId() {
        return UserId;
}

/**
 * Setters whose parameter name differs from the field only in case assign without this. Renaming a
 * parameter to match its field exactly would turn the line into a self-assignment that loses the
 * value, which is why dt_Expense's setter uses this.
 */
public void setAmount(String amount) {
        Amount = amount;
}

public void setComments(String comments) {
        Comments = comments;
}

public void setDescription(String description) {
        Description = description;
}

public void setDt_Expense(String dt_Expense) {
        this.dt_Expense = dt_Expense;
}

public void setExpense_Id(String expense_Id) {
        Expense_Id = expense_Id;
}

public void setMeal_away_Type(String meal_away_Type) {
        Meal_away_Type = meal_away_Type;
}

public void setMessage(String message) {
        Message = message;
}

public void setMileage(String mileage) {
        Mileage = mileage;
}

public void setReceipt(String receipt) {
        Receipt = receipt;
}

public void setStatus(String status) {
        Status = status;
}

public void setTraval_Type(String traval_Type) {
        Traval_Type = traval_Type;
}

public void setType(String type) {
        Type = type;
}

public void setUserId(String userId) {
        UserId = userId;
}
}
