/*
 * Describes a site visit (customer, date, site address, contact, name, reference and visit number)
 * as seven String fields that Gson maps to JSON keys. Each field name equals its key, and the
 * accessors pass values through unchanged.
 */
package com.eltatec.fourwork.models.siteReport;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SiteVisit {

    @SerializedName("customer")
    @Expose
    private String customer;


    /**
     * The date is kept as a String with no parsing, so any format the JSON sends is stored as is.
     */
    @SerializedName("date")
    @Expose
    private String date;

    @SerializedName("siteAddress")
    @Expose
    private String siteAddress;


    @SerializedName("siteContact")
    @Expose
    private String siteContact;

    @SerializedName("siteName")
    @Expose
    private String siteName;

    /**
     * Stored exactly as received; no format or uniqueness check exists here.
     */
    @SerializedName("siteReference")
    @Expose
    private String siteReference;

    /**
     * SiteReportDto also has a visitNumber key; the two are independent fields, and setting one
     * does not change the other.
     */
    @SerializedName("visitNumber")
    @Expose
    private String visitNumber;

    public String getCustomer() {
        return customer;
    }

    public String getDate() {
        return date;
    }

    public String getSiteAddress() {
        return siteAddress;
    }

    public String getSiteContact() {
        return siteContact;
    }

    public String getSiteName() {
        return siteName;
    }

    public String getSiteReference() {
        return siteReference;
    }

    public String getVisitNumber() {
        return visitNumber;
    }

    /**
     * Setters store the reference as given; null clears the field, and Gson's default output then
     * leaves out its key.
     */
    public void setCustomer(String customer) {
        this.customer = customer;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setSiteAddress(String siteAddress) {
        this.siteAddress = siteAddress;
    }

    public void setSiteContact(String siteContact) {
        this.siteContact = siteContact;
    }

    public void setSiteName(String siteName) {
        this.siteName = siteName;
    }

    public void setSiteReference(String siteReference) {
        this.siteReference = siteReference;
    }

    public void setVisitNumber(String visitNumber) {
        this.visitNumber = visitNumber;
    }
}
