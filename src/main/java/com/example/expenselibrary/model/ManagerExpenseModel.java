/*
 * Flat record that maps one expense together with its owner's profile details, such as name,
 * contact, address, department and currency, from JSON whose keys are capitalised or underscored.
 * Each field's annotation fixes its JSON key, so fields can be renamed freely, but changing an
 * annotation string stops that value from being read. Every field carries @Expose, so a Gson set
 * to skip fields without @Expose still reads and writes all of them, while a new field added
 * without it would be skipped. All values are strings except Receipt and Mileage, which stay as
 * raw JSON arrays.
 */
package com.example.expenselibrary.model;

import com.google.gson.JsonArray;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ManagerExpenseModel {
    /**
     * The key string must match the JSON exactly, case included. Here User_Id fills the field
     * UserId.
     */
    @SerializedName("User_Id")
    @Expose
    private String UserId;
    @SerializedName("Expense_Id")
    @Expose
    private String Expense_Id;
    /**
     * The date is kept as the server's text. No parsing happens here, so its format is whatever
     * the JSON carries.
     */
    @SerializedName("dt_Expense")
    @Expose
    private String dt_Expense;
    @SerializedName("Type")
    @Expose
    private String Type;
    @SerializedName("Meal_away_Type")
    @Expose
    private String Meal_away_Type;
    /**
     * The key must match the JSON spelling exactly. Correcting the spelling in the annotation
     * alone would leave this field null.
     */
    @SerializedName("Traval_Type")
    @Expose
    private String Traval_Type;
    @SerializedName("Description")
    @Expose
    private String Description;
    /**
     * Kept as text, so no rounding or numeric check happens here, and callers parse it before
     * doing arithmetic.
     */
    @SerializedName("Amount")
    @Expose
    private String Amount;
    @SerializedName("Comments")
    @Expose
    private String Comments;
    /**
     * Kept as an unparsed Gson array, so the shape of each receipt element is not checked here and
     * is read by whoever uses it.
     */
    @SerializedName("Receipt")
    @Expose
    private JsonArray Receipt;
    @SerializedName("Status")
    @Expose
    private String Status;
    /**
     * Also held as a raw array. Its elements are neither typed nor validated by this class.
     */
    @SerializedName("Mileage")
    @Expose
    private JsonArray Mileage;
    @SerializedName("Icon")
    @Expose
    private String Icon;
    /**
     * A string rather than a boolean, so callers compare text values to decide whether the expense
     * is a favourite.
     */
    @SerializedName("Is_Favourite")
    @Expose
    private String IsFavourite;
    @SerializedName("Message")
    @Expose
    private String Message;
    @SerializedName("Full_name")
    @Expose
    private String FullName;
    @SerializedName("Mobile")
    @Expose
    private String Mobile;
    @SerializedName("City")
    @Expose
    private String City;
    @SerializedName("State")
    @Expose
    private String State;
    @SerializedName("Email")
    @Expose
    private String Email;
    @SerializedName("Address")
    @Expose
    private String Address;
    @SerializedName("Designation")
    @Expose
    private String Designation;
    @SerializedName("Department")
    @Expose
    private String Department;
    @SerializedName("Currency")
    @Expose
    private String Currency;
    /**
     * Unlike the other keys, this one is lowercase, and it must stay so to match the JSON.
     */
    @SerializedName("photo")
    @Expose
    private String Photo;

    /**
     * Assigns all 25 fields in declaration order from positional arguments. Most are Strings, so
     * swapping two arguments still compiles and silently puts values in the wrong fields.
     */
    public ManagerExpenseModel(String userId, String expense_Id, String dt_Expense, String type, String meal_away_Type, String traval_Type, String description, String amount, String comments, JsonArray receipt, String status, JsonArray mileage, String icon, String isFavourite, String message, String fullName, String mobile, String city, String state, String email, String address, String designation, String department, String currency, String photo) {
        UserId = userId;
        Expense_Id = expense_Id;
        // Needs this because the parameter dt_Expense has the same name as the field. The other
        // parameters differ from their fields in case, so they need no qualifier.
        this.dt_Expense = dt_Expense;
        Type = type;
        Meal_away_Type = meal_away_Type;
        Traval_Type = traval_Type;
        Description = description;
        Amount = amount;
        Comments = comments;
        Receipt = receipt;
        Status = status;
        Mileage = mileage;
        Icon = icon;
        IsFavourite = isFavourite;
        Message = message;
        FullName = fullName;
        Mobile = mobile;
        City = city;
        State = state;
        Email = email;
        Address = address;
        Designation = designation;
        Department = department;
        Currency = currency;
        Photo = photo;
    }

    public String getAddress() {
        return Address;
    }

    public String getAmount() {
        return Amount;
    }

    public String getCity() {
        return City;
    }

    public String getComments() {
        return Comments;
    }

    public String getCurrency() {
        return Currency;
    }

    public String getDepartment() {
        return Department;
    }

    public String getDescription() {
        return Description;
    }

    public String getDesignation() {
        return Designation;
    }

    public String getDt_Expense() {
        return dt_Expense;
    }

    public String getEmail() {
        return Email;
    }

    public String getExpense_Id() {
        return Expense_Id;
    }

    public String getFullName() {
        return FullName;
    }

    public String getIcon() {
        return Icon;
    }

    public String getIsFavourite() {
        return IsFavourite;
    }

    public String getMeal_away_Type() {
        return Meal_away_Type;
    }

    public String getMessage() {
        return Message;
    }

    /**
     * Returns the stored array itself, so elements a caller adds or removes change this object.
     */
    public JsonArray getMileage() {
        return Mileage;
    }

    public String getMobile() {
        return Mobile;
    }

    public String getPhoto() {
        return Photo;
    }

    /**
     * Like getMileage, this returns the live array rather than a copy.
     */
    public JsonArray getReceipt() {
        return Receipt;
    }

    public String getState() {
        return State;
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

    public void setAddress(String address) {
        Address = address;
    }

    public void setAmount(String amount) {
        Amount = amount;
    }

    public void setCity(String city) {
        City = city;
    }

    public void setComments(String comments) {
        Comments = comments;
    }

    public void setCurrency(String currency) {
        Currency = currency;
    }

    public void setDepartment(String department) {
        Department = department;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public void setDesignation(String designation) {
        Designation = designation;
    }

    public void setDt_Expense(String dt_Expense) {
        this.dt_Expense = dt_Expense;
    }

    public void setEmail(String email) {
        Email = email;
    }

    public void setExpense_Id(String expense_Id) {
        Expense_Id = expense_Id;
    }

    public void setFullName(String fullName) {
        FullName = fullName;
    }

    public void setIcon(String icon) {
        Icon = icon;
    }

    public void setIsFavourite(String isFavourite) {
        IsFavourite = isFavourite;
    }

    public void setMeal_away_Type(String meal_away_Type) {
        Meal_away_Type = meal_away_Type;
    }

    public void setMessage(String message) {
        Message = message;
    }

    public void setMileage(JsonArray mileage) {
        Mileage = mileage;
    }

    public void setMobile(String mobile) {
        Mobile = mobile;
    }

    public void setPhoto(String photo) {
        Photo = photo;
    }

    public void setReceipt(JsonArray receipt) {
        Receipt = receipt;
    }

    public void setState(String state) {
        State = state;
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
