/*
 * Models one visit from a job-visit JSON payload. Gson fills the annotated fields by key,
 * including a nested "secondaryUsers" list parsed into VisitJobssecondaryEngineers objects. Two
 * extra fields, engineerType and isJobStatus, carry no annotation and are set through setters. The
 * accessors return stored references unchanged, so the list handed out is the same object this
 * instance holds.
 */
package com.example.expenselibrary.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class VisitJobsVisits{

    @SerializedName("visitDetails")
    @Expose
    private String visitDetails;
    @SerializedName("transport")
    @Expose
    private String transport;
    @SerializedName("visitId")
    @Expose
    private String visitId;
    @SerializedName("jobId")
    @Expose
    private String jobId;
    @SerializedName("visitTitle")
    @Expose
    private String visitTitle;
    /**
     * The JSON says "user" where the fields say engineer, and "fromDate"/"toDate" where they say
     * start and end datetime. Search by the annotation string when tracing a key.
     */
    @SerializedName("primaryUserId")
    @Expose
    private String primaryEngineerId;
    @SerializedName("primaryUserVisitStatus")
    @Expose
    private String primaryUserVisitStatus;
    @SerializedName("primaryUserName")
    @Expose
    private String primaryEngineerName;
    @SerializedName("visitPriority")
    @Expose
    private String priority;
    @SerializedName("visitStatus")
    @Expose
    private String visitStatus;
    @SerializedName("updatedBy")
    @Expose
    private String updateBy;

    @SerializedName("createdBy")
    @Expose
    private String createdBy;
    /**
     * Dates arrive and stay as raw strings. No parsing or format check happens in this class, so
     * callers must parse them.
     */
    @SerializedName("fromDate")
    @Expose
    private String startDatetime;
    @SerializedName("toDate")
    @Expose
    private String endDatetime;
    @SerializedName("updatedDatetime")
    @Expose
    private String updateDatetime;
    @SerializedName("createdDatetime")
    @Expose
    private String createdDatetime;
    @SerializedName("visitType")
    @Expose
    private String visitType;
    @SerializedName("visitRemarks")
    @Expose
    private String visitRemarks;
    /**
     * Parsed from "secondaryUsers"; getSecondaryEngineers returns this list.
     */
    @SerializedName("secondaryUsers")
    @Expose
    ArrayList<VisitJobssecondaryEngineers> secondaryEngineers;
    String engineerType;
    /**
     * The "" default survives deserialization when the JSON lacks the key, because Gson runs the
     * no-argument constructor, and with it this initializer, before filling fields. engineerType
     * has no default and starts null.
     */
    String isJobStatus = "";

    public VisitJobsVisits(){

    }


    public String getEndDatetime() {
        return endDatetime;
    }

    public String getEngineerType() {
        return engineerType;
    }

    public String getIsJobStatus() {
        return isJobStatus;
    }

    public String getJobId() {
        return jobId;
    }


    public String getPrimaryEngineerId() {
        return primaryEngineerId;
    }

    public String getPrimaryEngineerName() {
        return primaryEngineerName;
    }

    public String getPriority() {
        return priority;
    }

    /**
     * Yields null when "secondaryUsers" was absent from the JSON. Adding to or clearing the
     * returned list changes this visit.
     */
    public ArrayList<VisitJobssecondaryEngineers> getSecondaryEngineers() {
        return secondaryEngineers;
    }

    public String getStartDatetime() {
        return startDatetime;
    }

    public String getTransport() {
        return transport;
    }

    public String getVisitDetails() {
        return visitDetails;
    }

    public String getVisitId() {
        return visitId;
    }

    public String getVisitStatus() {
        return visitStatus;
    }

    public String getVisitTitle() {
        return visitTitle;
    }

    public void setEndDatetime(String endDatetime) {
        this.endDatetime = endDatetime;
    }

    public void setEngineerType(String engineerType) {
        this.engineerType = engineerType;
    }

    public void setIsJobStatus(String isJobStatus) {
        this.isJobStatus = isJobStatus;
    }

    public void setJobId(String jobId) {
        this.jobId = jobId;
    }

    public void setPrimaryEngineerId(String primaryEngineerId) {
        this.primaryEngineerId = primaryEngineerId;
    }

    public void setPrimaryEngineerName(String primaryEngineerName) {
        this.primaryEngineerName = primaryEngineerName;
    }

    public void setPriority(String priority) {
        this.priority = priority;
    }

    /**
     * Stores the given list by reference, so later changes the caller makes to it show through the
     * getter.
     */
    public void setSecondaryEngineers(ArrayList<VisitJobssecondaryEngineers> secondaryEngineers) {
        this.secondaryEngineers = secondaryEngineers;
    }

    public void setStartDatetime(String startDatetime) {
        this.startDatetime = startDatetime;
    }

    public void setTransport(String transport) {
        this.transport = transport;
    }

    public void setVisitDetails(String visitDetails) {
        this.visitDetails = visitDetails;
    }

    public void setVisitId(String visitId) {
        this.visitId = visitId;
    }

    public void setVisitStatus(String visitStatus) {
        this.visitStatus = visitStatus;
    }

    public void setVisitTitle(String visitTitle) {
        this.visitTitle = visitTitle;
    }


}
