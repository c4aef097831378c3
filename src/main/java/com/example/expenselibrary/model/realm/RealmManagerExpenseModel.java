/*
 * Mirrors one expense record as it appears in JSON, together with the owner's profile details, as
 * twenty-five string fields. Gson's @SerializedName binds each field to a fixed key. Gson fills
 * the fields by key when parsing and writes the same keys when serializing, while the getters and
 * setters only read and assign the fields. Instances come either from Gson or from the positional
 * constructor.
 */
package com.example.expenselibrary.model.realm;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RealmManagerExpenseModel {
    //#region Fields
    @SerializedName("User_Id")
    @Expose
    private String UserId;
    @SerializedName("Expense_Id")
    @Expose
    private String Expense_Id;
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
     * Keys are matched character by character, so this one must stay spelled exactly as the JSON
     * sends it.
     */
    @SerializedName("Traval_Type")
    @Expose
    private String Traval_Type;
    @SerializedName("Description")
    @Expose
    private String Description;
    /**
     * Amount, like mileage, the favourite flag and status, is held as text, so callers must parse
     * it before doing arithmetic or comparisons.
     */
    @SerializedName("Amount")
    @Expose
    private String Amount;
    @SerializedName("Comments")
    @Expose
    private String Comments;
    @SerializedName("Receipt")
    @Expose
    private String Receipt;
    @SerializedName("Status")
    @Expose
    private String Status;
    @SerializedName("Mileage")
    @Expose
    private String Mileage;
    @SerializedName("Icon")
    @Expose
    private String Icon;
    /**
     * The field name differs from its key "Is_Favourite", so Java code uses IsFavourite while the
     * JSON uses the key.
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
     * This key is lowercase "photo" while the other keys here start with a capital. Gson matches
     * keys case-sensitively, so a "Photo" key in the input would leave this field null.
     */
    @SerializedName("photo")
    @Expose
    private String Photo;
    //#endregion

    //#region Constructors
    public RealmManagerExpenseModel(String UserId, String Expense_Id, String dt_Expense, String Type, String Meal_away_Type, String Traval_Type, String Description, String Amount, String Comments, String Receipt, String Status, String Mileage, String Icon, String IsFavourite, String Message, String FullName, String Mobile, String City, String State, String Email, String Address, String Designation, String Department, String Currency, String Photo) {
        // Copies twenty-five positional strings into their fields. Because all arguments share one
        // type, swapping two of them still compiles but stores values in the wrong fields, for
        // example an amount passed where the description belongs.
        this.UserId = UserId;
        this.Expense_Id = Expense_Id;
        this.dt_Expense = dt_Expense;
        this.Type = Type;
        this.Meal_away_Type = Meal_away_Type;
        this.Traval_Type = Traval_Type;
        this.Description = Description;
        this.Amount = Amount;
        this.Comments = Comments;
        this.Receipt = Receipt;
        this.Status = Status;
        this.Mileage = Mileage;
        this.Icon = Icon;
        this.IsFavourite = IsFavourite;
        this.Message = Message;
        this.FullName = FullName;
        this.Mobile = Mobile;
        this.City = City;
        this.State = State;
        this.Email = Email;
        this.Address = Address;
        this.Designation = Designation;
        this.Department = Department;
        this.Currency = Currency;
        this.Photo = Photo;
    }

    /**
     * Leaves every field null. When Gson builds the object through a no-arg constructor, any key
     * missing from the input leaves its field null.
     */
    public RealmManagerExpenseModel() {
    }

    //#endregion

    //#region Properties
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

    /**
     * Returns the expense date exactly as read from "dt_Expense" or set, with no parsing or format
     * check.
     */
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

    public String getMileage() {
        return Mileage;
    }

    public String getMobile() {
        return Mobile;
    }

    public String getPhoto() {
        return Photo;
    }

    public String getReceipt() {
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

    /**
     * Returns the value read from the "User_Id" key, or the one given to the constructor or
     * setUserId.
     */
    public String getUserId() {
        return UserId;
    }

    /**
     * Setters store the given value without validation. Null values are left out of Gson output
     * unless the Gson instance is set to serialize nulls.
     */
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

    public void setMileage(String mileage) {
        Mileage = mileage;
    }

    public void setMobile(String mobile) {
        Mobile = mobile;
    }

    public void setPhoto(String photo) {
        Photo = photo;
    }

    public void setReceipt(String receipt) {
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
    //#endregion

}
