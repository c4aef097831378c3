/*
 * Carries the text fields of one visit: its identifiers, contact details, site, timing, status,
 * priority, remarks and order number. Every field starts as an empty string, so the getters return
 * "" rather than null unless a setter has stored null. Implementing Serializable lets an instance
 * go through Java object serialization. All of its fields are Strings, so nothing extra has to be
 * serializable. No serialVersionUID is declared, so the JVM derives one from the class shape, and
 * adding, removing or renaming a field makes previously serialized instances fail to load.
 */
package com.eltatec.fourwork.models.new_jobs_list;

import java.io.Serializable;

public class JobDetails implements Serializable {
    /**
     * Each field defaults to "" instead of null, so a newly built instance can be displayed or
     * concatenated without null checks; passing null to a setter removes that guarantee for that
     * field.
     */
    private String visitId="";
    private String  jobId="";
    private String  name="";
    private String  phone="";
    private String  address="";
    private String  transport="";
    /**
     * The "vist" spelling is carried into the getter and setter names, so callers must use
     * getVistStartDateTime and the like; renaming the field also changes the serialized form.
     */
    private String  vistStartDateTime="";
    private String  vistEndDateTime="";
    private String  siteName = "";
    private String  siteAddress="";
    private String  vistDetails="";
    private String  visitTitle="";
    private String  emails="";
    private String  visitStatus="";
    private String  visitPriority="";
    /**
     * Held as one opaque String; nothing in this class parses or validates its contents.
     */
    private String  vistEngineerGson="";
    /**
     * Added with the same "" default as the other fields, so callers reading remarks or the order
     * number never see null from a fresh instance.
     */
    private String visitRemarks = "";
    private String orderNo = "";

    public String getOrderNo() {
        return orderNo;
    }

    public String getVisitRemarks() {
        return visitRemarks;
    }

    public String getAddress() {
        return address;
    }

    public String getEmails() {
        return emails;
    }

    public String getJobId() {
        return jobId;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getSiteAddress() {
        return siteAddress;
    }

    public String getSiteName() {
        return siteName;
    }

    public String getTransport() {
        return transport;
    }

    public String getVisitId() {
        return visitId;
    }

    public String getVisitPriority() {
        return visitPriority;
    }

    public String getVisitStatus() {
        return visitStatus;
    }

    public String getVisitTitle() {
        return visitTitle;
    }

    public String getVistDetails() {
        return vistDetails;
    }

    public String getVistEndDateTime() {
        return vistEndDateTime;
    }

    public String getVistEngineerGson() {
        return vistEngineerGson;
    }

    public String getVistStartDateTime() {
        return vistStartDateTime;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setEmails(String emails) {
        this.emails = emails;
    }

    public void setJobId(String jobId) {
        this.jobId = jobId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setSiteAddress(String siteAddress) {
        this.siteAddress = siteAddress;
    }

    public void setSiteName(String siteName) {
        this.siteName = siteName;
    }

    public void setTransport(String transport) {
        this.transport = transport;
    }

    public void setVisitId(String visitId) {
        this.visitId = visitId;
    }

    public void setVisitPriority(String visitPriority) {
        this.visitPriority = visitPriority;
    }

    public void setVisitRemarks(String visitRemarks) {
        this.visitRemarks = visitRemarks;
    }

    public void setVisitStatus(String visitStatus) {
        this.visitStatus = visitStatus;
    }

    /**
     * The parameter is spelled vistTitle but it is assigned to visitTitle, the field returned by
     * getVisitTitle.
     */
    public void setVisitTitle(String vistTitle) {
        this.visitTitle = vistTitle;
    }

    public void setVistDetails(String vistDetails) {
        this.vistDetails = vistDetails;
    }

    public void setVistEndDateTime(String vistEndDateTime) {
        this.vistEndDateTime = vistEndDateTime;
    }

    public void setVistEngineerGson(String vistEngineerGson) {
        this.vistEngineerGson = vistEngineerGson;
    }

    public void setVistStartDateTime(String vistStartDateTime) {
        this.vistStartDateTime = vistStartDateTime;
    }
}
