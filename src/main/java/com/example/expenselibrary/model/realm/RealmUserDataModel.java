/*
 * Holds one user's profile as strings: names, gender, date of birth, contact and address details,
 * bank and tax identifiers, prefix, user type, pin code and a message, plus a user id. Gson maps
 * every field except the user id to a fixed JSON key through @SerializedName. The getters and
 * setters only read and assign fields. Objects are built either by Gson or by the 22-argument
 * constructor.
 */
package com.example.expenselibrary.model.realm;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RealmUserDataModel {
    private String UserId;

    /**
     * Keys such as "F_name", "M_name" and "L_name" differ from the field names, so JSON must use
     * the keys while Java code uses the field names.
     */
    @SerializedName("F_name")
    @Expose
    private String FirstName;

    @SerializedName("Fullname")
    @Expose
    private String Fullname;

    @SerializedName("M_name")
    @Expose
    private String MiddleName;

    @SerializedName("L_name")
    @Expose
    private String LastName;

    @SerializedName("Gender")
    @Expose
    private String Gender;

    /**
     * The date of birth is kept as the text found under "Dob", with no date parsing, so whatever
     * format arrives is stored unchanged.
     */
    @SerializedName("Dob")
    @Expose
    private String DOB;

    @SerializedName("Email")
    @Expose
    private String Email;

    @SerializedName("Mobile")
    @Expose
    private String Mobile;

    @SerializedName("Address")
    @Expose
    private String Address;

    @SerializedName("City")
    @Expose
    private String City;

    @SerializedName("State")
    @Expose
    private String State;

    @SerializedName("Country")
    @Expose
    private String Country;

    /**
     * The key is lowercase "photo". Gson matches keys case-sensitively, so a "Photo" key would not
     * fill this field.
     */
    @SerializedName("photo")
    @Expose
    private String Photo;

    @SerializedName("Bank_Name")
    @Expose
    private String BankName;

    /**
     * The account number, Ifsc, PanNo and PinCode values are strings, which keeps leading zeros
     * that a numeric type would drop; for example, "0123" stays "0123".
     */
    @SerializedName("Account_no")
    @Expose
    private String AccountNo;

    @SerializedName("Ifsc")
    @Expose
    private String Ifsc;

    @SerializedName("Pan_No")
    @Expose
    private String PanNo;

    @SerializedName("Prefix")
    @Expose
    private String Prefix;

    @SerializedName("User_Type")
    @Expose
    private String UserType;

    @SerializedName("PinCode")
    @Expose
    private String PinCode;

    @SerializedName("Message")
    @Expose
    private String Message;

    //region Constructors

    public RealmUserDataModel() {
    }

    /**
     * Takes twenty-two positional strings in field declaration order. All share one type, so
     * swapped arguments compile but land in the wrong fields.
     */
    public RealmUserDataModel(String UserId, String FirstName, String Fullname, String MiddleName, String LastName, String Gender, String DOB, String Email, String Mobile, String Address, String City, String State, String Country, String Photo, String BankName, String AccountNo, String Ifsc, String PanNo, String Prefix, String UserType, String PinCode, String Message) {
        this.UserId = UserId;
        this.FirstName = FirstName;
        this.Fullname = Fullname;
        this.MiddleName = MiddleName;
        this.LastName = LastName;
        this.Gender = Gender;
        this.DOB = DOB;
        this.Email = Email;
        this.Mobile = Mobile;
        this.Address = Address;
        this.City = City;
        this.State = State;
        this.Country = Country;
        this.Photo = Photo;
        this.BankName = BankName;
        this.AccountNo = AccountNo;
        this.Ifsc = Ifsc;
        this.PanNo = PanNo;
        this.Prefix = Prefix;
        this.UserType = UserType;
        this.PinCode = PinCode;
        this.Message = Message;
    }
    //endregion

    public String getAccountNo() {
        return AccountNo;
    }

    public String getAddress() {
        return Address;
    }

    public String getBankName() {
        return BankName;
    }

    public String getCity() {
        return City;
    }

    public String getCountry() {
        return Country;
    }

    public String getDOB() {
        return DOB;
    }

    public String getEmail() {
        return Email;
    }

    public String getFirstName() {
        return FirstName;
    }

    public String getFullname() {
        return Fullname;
    }

    public String getGender() {
        return Gender;
    }

    public String getIfsc() {
        return Ifsc;
    }

    public String getLastName() {
        return LastName;
    }

    public String getMessage() {
        return Message;
    }

    public String getMiddleName() {
        return MiddleName;
    }

    public String getMobile() {
        return Mobile;
    }

    public String getPanNo() {
        return PanNo;
    }

    public String getPhoto() {
        return Photo;
    }

    public String getPinCode() {
        return PinCode;
    }

    public String getPrefix() {
        return Prefix;
    }

    public String getState() {
        return State;
    }

    /**
     * Holds a value only if it was set by the constructor, by setUserId, or from a "UserId" key
     * that Gson was allowed to read; otherwise it is null.
     */
    public String getUserId() {
        return UserId;
    }

    public String getUserType() {
        return UserType;
    }

    public void setAccountNo(String accountNo) {
        AccountNo = accountNo;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public void setBankName(String bankName) {
        BankName = bankName;
    }

    public void setCity(String city) {
        City = city;
    }

    public void setCountry(String country) {
        Country = country;
    }

    /**
     * Stores the text as given, with no format or range check.
     */
    public void setDOB(String DOB) {
        this.DOB = DOB;
    }

    public void setEmail(String email) {
        Email = email;
    }

    public void setFirstName(String firstName) {
        FirstName = firstName;
    }

    public void setFullname(String fullname) {
        Fullname = fullname;
    }

    public void setGender(String gender) {
        Gender = gender;
    }

    public void setIfsc(String ifsc) {
        Ifsc = ifsc;
    }

    public void setLastName(String lastName) {
        LastName = lastName;
    }

    public void setMessage(String message) {
        Message = message;
    }

    public void setMiddleName(String middleName) {
        MiddleName = middleName;
    }

    public void setMobile(String mobile) {
        Mobile = mobile;
    }

    public void setPanNo(String panNo) {
        PanNo = panNo;
    }

    public void setPhoto(String photo) {
        Photo = photo;
    }

    public void setPinCode(String pinCode) {
        PinCode = pinCode;
    }

    public void setPrefix(String prefix) {
        Prefix = prefix;
    }

    public void setState(String state) {
        State = state;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }

    public void setUserType(String userType) {
        UserType = userType;
    }

}
