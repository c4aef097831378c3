/*
 * Expense record as read from JSON, with the same keys as the create request plus a list of
 * receipt documents. It is Serializable so it can be passed as a whole, and every value except the
 * receipt list is a string. Unlike the create request, no field has a default, so any key missing
 * from the JSON leaves its field null. transportId in particular stays null when absent.
 */
package com.example.expenselibrary.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Java serialization also writes the receipt list's elements, so ExpenseDocuments must itself be
 * Serializable, or writing an instance with receipts throws NotSerializableException.
 */
public class ExpenseModel implements Serializable {

    /**
     * Filled from the JSON key userId.
     */
    @SerializedName("userId")
    String engineerId;

    String expenseTypeId;

    String transportId;

    String jobId;

    String visitId;

    String description;

    String amount;

    String miles;

    String pass;

    /**
     * Filled from the JSON key appliedDate. The date text is kept exactly as received.
     */
    @SerializedName("appliedDate")
    String applyDate;

    String fromDate;

    String toDate;

    String id;

    /**
     * Filled from the JSON key expenseReceipts. It is null, not empty, when that key is absent, so
     * check for null before iterating.
     */
    @SerializedName("expenseReceipts")
    ArrayList<ExpenseDocuments> expenseDocuments;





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

    public ArrayList<ExpenseDocuments> getExpenseDocuments() {
        return expenseDocuments;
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

    public String getJobId() {
        return jobId;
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

    public String getVisitId() {
        return visitId;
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

    public void setExpenseDocuments(ArrayList<ExpenseDocuments> expenseDocuments) {
        this.expenseDocuments = expenseDocuments;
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

    public void setJobId(String jobId) {
        this.jobId = jobId;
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

    public void setVisitId(String visitId) {
        this.visitId = visitId;
    }
}
