/*
 * Holds a user profile as plain Strings mapped to JSON keys by Gson: personal details, contact and
 * address, bank and tax identifiers, user type and a message. An instance comes either from
 * deserialization, which uses the empty constructor, or from the twenty-two-argument constructor.
 * Setters change single fields afterwards, and no value is parsed or checked here.
 */
package com.example.expenselibrary.model.apidata;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ProfileAPIData {
    @Expose
    @SerializedName("User_Id")
    private String UserId;
    /**
     * Keys and field names diverge in several places. "F_name", "M_name" and "L_name" fill
     * FirstName, MiddleName and LastName, "Dob" fills DOB, and lowercase "photo" fills Photo.
     * Renaming a Java field is harmless, but the annotation string must match the JSON key
     * exactly, case included.
     */
    @Expose
    @SerializedName("F_name")
    private String FirstName;
    @Expose
    @SerializedName("Fullname")
    private String Fullname;
    @Expose
    @SerializedName("M_name")
    private String MiddleName;
    @Expose
    @SerializedName("L_name")
    private String LastName;
    @Expose
    @SerializedName("Gender")
    private String Gender;
    /**
     * DOB stays a raw string in whatever format the JSON used; this class does no date handling.
     */
    @Expose
    @SerializedName("Dob")
    private String DOB;
    @Expose
    @SerializedName("Email")
    private String Email;
    @Expose
    @SerializedName("Mobile")
    private String Mobile;
    @Expose
    @SerializedName("Address")
    private String Address;
    @Expose
    @SerializedName("City")
    private String City;
    @Expose
    @SerializedName("State")
    private String State;
    @Expose
    @SerializedName("Country")
    private String Country;
    @Expose
    @SerializedName("photo")
    private String Photo;
    @Expose
    @SerializedName("Bank_Name")
    private String BankName;
    @Expose
    @SerializedName("Account_no")
    private String AccountNo;
    @Expose
    @SerializedName("Ifsc")
    private String Ifsc;
    @Expose
    @SerializedName("Pan_No")
    private String PanNo;
    @Expose
    @SerializedName("Prefix")
    private String Prefix;
    @Expose
    @SerializedName("User_Type")
    private String UserType;
    @Expose
    @SerializedName("PinCode")
    private String PinCode;
    @Expose
    @SerializedName("Message")
    private String Message;

    public ProfileAPIData(){

    }

    /**
     * Parameters are named after the JSON keys and assigned in declaration order. With twenty-two
     * Strings in a row, swapped arguments compile silently, so match values by position against
     * this list; for example, PinCode comes twenty-first, just before Message.
     */
    public ProfileAPIData(String User_Id, String F_name, String Fullname, String M_name, String L_name, String Gender, String Dob, String Email, String Mobile,
                          String Address, String City, String State, String Country, String photo, String Bank_Name, String Account_no, String Ifsc,
                          String Pan_No, String Prefix, String User_Type,String PinCode, String Message){
        this.UserId = User_Id;
        this.FirstName = F_name;
        // Fullname is kept independently of the first, middle and last names. Nothing here builds
        // it from them or keeps them in step.
        this.Fullname = Fullname;
        this.MiddleName = M_name;
        this.LastName = L_name;
        this.Gender = Gender;
        this.DOB = Dob;
        this.Email = Email;
        this.Mobile = Mobile;
        this.Address = Address;
        this.City = City;
        this.State = State;
        this.Country = Country;
        this.Photo = photo;
        this.BankName = Bank_Name;
        this.AccountNo = Account_no;
        this.Ifsc = Ifsc;
        this.PanNo = Pan_No;
        this.Prefix = Prefix;
        this.UserType = User_Type;
        this.PinCode = PinCode;
        this.Message = Message;
    }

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

    public String getUserId() {
        return UserId;
    }

    public String getUserType() {
        return UserType;
    }

    /**
     * Assignment without this works because the parameter's lowercase name differs from the field.
     * Giving the parameter the field's exact name would assign the parameter to itself and leave
     * the field unchanged.
     */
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
     * Here parameter and field share the name DOB, so the this qualifier is what makes the
     * assignment reach the field.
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

    /**
     * Like the other setters, this stores the value as given. A null is accepted and is later
     * written or dropped according to the Gson instance's null handling.
     */
    public void setUserType(String userType) {
        UserType = userType;
    }

}
