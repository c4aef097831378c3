/*
 * Maps one job record from JSON, nesting customer and site objects, a list of visits and a list of
 * extra-work entries alongside the job's text fields. Most JSON keys match the field names, but
 * customer, site, jobDescription and userSignature fill fields with other names. Every value
 * except the nested objects and lists is kept as a string, so dates, order values and quotation
 * values are left for callers to parse. Any list or object missing from the JSON stays null.
 */
package com.example.expenselibrary.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class VisitJobs {
    /**
     * The timestamp is kept exactly as the JSON gives it, with no parsing here.
     */
    @SerializedName("createdDatetime")
    @Expose
    private String createdDatetime;

    /**
     * Filled from the JSON key customer.
     */
    @SerializedName("customer")
    @Expose
    private VisitJobsCustomerDetail customerDetails;

    /**
     * A single string, not a list, so any separation into several addresses is up to the caller.
     */
    @SerializedName("emails")
    @Expose
    private String emails;
    ArrayList<VisitJobsExtraWorkDetails> extraWorkDetails;

    /**
     * Filled from the JSON key jobDescription.
     */
    @SerializedName("jobDescription")
    @Expose
    private String jobDetails;
    @SerializedName("jobId")
    @Expose
    private String jobId;


    @SerializedName("jobPriority")
    @Expose
    private String jobPriority;

    @SerializedName("jobTitle")
    @Expose
    private String jobTitle;

    @SerializedName("jobType")
    @Expose
    private String jobType;

    @SerializedName("orderNo")
    @Expose
    private String orderNo;

    /**
     * Text rather than a number, so parse it before any arithmetic.
     */
    @SerializedName("orderValue")
    @Expose
    private String orderValue;

    /**
     * The key must match the JSON spelling exactly for this value to be read.
     */
    @SerializedName("qoutationValue")
    @Expose
    private String qoutationValue;

    /**
     * Filled from the JSON key userSignature and held as a single string.
     */
    @SerializedName("userSignature")
    @Expose
    private String signature;

    /**
     * Filled from the JSON key site.
     */
    @SerializedName("site")
    @Expose
    private VisitJobsSiteDetails siteDetails;

    /**
     * Null when the JSON has no visits key, so check for null before iterating.
     */
    @SerializedName("visits")
    @Expose
    private ArrayList<VisitJobsVisits> visits;

    public String getCreatedDatetime() {
        return createdDatetime;
    }

    public VisitJobsCustomerDetail getCustomerDetails() {
        return customerDetails;
    }

    public String getEmails() {
        return emails;
    }

    public ArrayList<VisitJobsExtraWorkDetails> getExtraWorkDetails() {
        return extraWorkDetails;
    }

    public String getJobDetails() {
        return jobDetails;
    }

    public String getJobId() {
        return jobId;
    }

    public String getJobPriority() {
        return jobPriority;
    }

    public String getJobTitle() {
        return jobTitle;
    }

    public String getJobType() {
        return jobType;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getOrderValue() {
        return orderValue;
    }

    public String getQoutationValue() {
        return qoutationValue;
    }

    public String getSignature() {
        return signature;
    }

    public VisitJobsSiteDetails getSiteDetails() {
        return siteDetails;
    }

    public ArrayList<VisitJobsVisits> getVisits() {
        return visits;
    }

    public void setCreatedDatetime(String createdDatetime) {
        this.createdDatetime = createdDatetime;
    }

    public void setCustomerDetails(VisitJobsCustomerDetail customerDetails) {
        this.customerDetails = customerDetails;
    }

    public void setEmails(String emails) {
        this.emails = emails;
    }

    public void setExtraWorkDetails(ArrayList<VisitJobsExtraWorkDetails> extraWorkDetails) {
        this.extraWorkDetails = extraWorkDetails;
    }

    public void setJobDetails(String jobDetails) {
        this.jobDetails = jobDetails;
    }

    public void setJobId(String jobId) {
        this.jobId = jobId;
    }

    public void setJobPriority(String jobPriority) {
        this.jobPriority = jobPriority;
    }

    public void setJobTitle(String jobTitle) {
        this.jobTitle = jobTitle;
    }

    public void setJobType(String jobType) {
        this.jobType = jobType;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setOrderValue(String orderValue) {
        this.orderValue = orderValue;
    }

    public void setQoutationValue(String qoutationValue) {
        this.qoutationValue = qoutationValue;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public void setSiteDetails(VisitJobsSiteDetails siteDetails) {
        this.siteDetails = siteDetails;
    }

    public void setVisits(ArrayList<VisitJobsVisits> visits) {
        this.visits = visits;
    }
}
