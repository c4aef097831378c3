/*
 * Request body for creating or updating an expense, filled through setters and written to JSON by
 * Gson. Most fields use their own names as JSON keys, but two are renamed and one is kept out of
 * JSON entirely. All values, including amount, miles and dates, are strings, so any formatting or
 * validation must happen before they are set. The class inherits from BaseApiRequest.
 */
package com.example.expenselibrary.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class CreateExpenseDTO extends BaseApiRequest {

    /**
     * Written and read under the JSON key userId, not the field name.
     */
    @SerializedName("userId")
    String engineerId;

    String expenseTypeId;

    /**
     * Starts as "0" rather than null, so it already holds a value if setTransportId is never
     * called.
     */
    String transportId = "0";

    String jobId;

    String visitId;

    String description;

    String amount;

    String miles;

    String pass;

    /**
     * Written and read under the JSON key appliedDate.
     */
    @SerializedName("appliedDate")
    String applyDate;

    String fromDate;

    String toDate;

    String id;

    String uniqueId;

    /**
     * Declared transient, so Gson neither writes nor reads it and the value lives only in this
     * object.
     */
    transient String urls;

    /**
     * Starts as an empty list, so the getter returns a non-null list unless null is passed to the
     * setter. The getter returns this same list, so names a caller adds to it become part of the
     * request.
     */
    private ArrayList<String> expenseReceiptFileNames = new ArrayList<>();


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

    public ArrayList<String> getExpenseReceiptFileNames() {
        return expenseReceiptFileNames;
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

    public String getUniqueId() {
        return uniqueId;
    }

    public String getUrls() {
        return urls;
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

    public void setExpenseReceiptFileNames(ArrayList<String> expenseReceiptFileNames) {
        this.expenseReceiptFileNames = expenseReceiptFileNames;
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

    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }

    public void setUrls(String urls) {
        this.urls = urls;
    }

    public void setVisitId(String visitId) {
        this.visitId = visitId;
    }
}
