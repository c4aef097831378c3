/*
 * Stores one expense entry as eleven text fields with a getter and setter for each and no checks
 * or conversion. The fields include an engineer id, apply, from and to dates, an expense type, an
 * amount, a transport id and miles.
 */
package com.example.expenselibrary.model.realm;

public class RealmExpenseModel {
    /**
     * Fields have package access, so classes in this package can read or write them directly and
     * bypass the setters. With no constructor declared, all start null.
     */
    String id;
    String engineerId;
    String pass;
    /**
     * Dates are plain strings, and no format is imposed or checked here.
     */
    String applyDate;
    String fromDate;
    String toDate;
    String expenseTypeId;
    String description;
    /**
     * Amount and miles are kept as strings, so a value such as "12.50" is stored as typed. Any
     * arithmetic needs parsing by the caller, which can fail on empty or non-numeric text.
     */
    String amount;
    String transportId;
    String miles;

    public String getAmount() {
        return amount;
    }

    public String getApplyDate() {
        return applyDate;
    }

    public String getDescription() {
        return description;
    }

    public String getEngineerId() {
        return engineerId;
    }

    public String getExpenseTypeId() {
        return expenseTypeId;
    }

    public String getFromDate() {
        return fromDate;
    }

    public String getId() {
        return id;
    }

    public String getMiles() {
        return miles;
    }

    public String getPass() {
        return pass;
    }

    public String getToDate() {
        return toDate;
    }

    public String getTransportId() {
        return transportId;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setApplyDate(String applyDate) {
        this.applyDate = applyDate;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setEngineerId(String engineerId) {
        this.engineerId = engineerId;
    }

    public void setExpenseTypeId(String expenseTypeId) {
        this.expenseTypeId = expenseTypeId;
    }

    public void setFromDate(String fromDate) {
        this.fromDate = fromDate;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMiles(String miles) {
        this.miles = miles;
    }

    public void setPass(String pass) {
        this.pass = pass;
    }

    public void setToDate(String toDate) {
        this.toDate = toDate;
    }

    public void setTransportId(String transportId) {
        this.transportId = transportId;
    }
}
