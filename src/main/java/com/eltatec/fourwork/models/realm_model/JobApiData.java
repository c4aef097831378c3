/*
 * Holds one job's field report as plain strings: job and status identifiers, the engineer,
 * coordinates and time, a signature, issue details and images, part needs, visit need and free
 * comments. Every field starts as null and changes only through its setter, and each getter
 * returns exactly what was stored. Nothing is validated, converted or shared between instances, so
 * callers may set fields in any order and must handle nulls themselves.
 */
package com.eltatec.fourwork.models.realm_model;

public class JobApiData {
    /**
     * Identifies which job the other fields describe; nothing here checks that it is set before
     * the object is used.
     */
    private String jobId;
    private String statusId;
    private String engId;
    /**
     * Latitude and longitude are kept as text, so this class does no parsing or range check and
     * passes a malformed coordinate through unchanged.
     */
    private String lati;
    private String longi;
    /**
     * The timestamp is a free-form string, and no format is imposed here.
     */
    private String timestamp;
    private String signature;
    private String detailsOfIssue;
    private String imagesOfIssue;
    private String otherSpecifications;
    private String partRequired;
    private String description;
    private String partName;
    /**
     * Quantity is also a string, so callers must parse it before doing arithmetic with it.
     */
    private String quantity;
    private String visitRequired;
    private String comment;
    /**
     * This is the only field spelled with an underscore, and its accessors keep that spelling as
     * getEngineer_type and setEngineer_type.
     */
    private String engineer_type;


    public String getComment() {
        return comment;
    }

    public String getDescription() {
        return description;
    }

    public String getDetailsOfIssue() {
        return detailsOfIssue;
    }

    public String getEngId() {
        return engId;
    }

    public String getEngineer_type() {
        return engineer_type;
    }

    public String getImagesOfIssue() {
        return imagesOfIssue;
    }

    public String getJobId() {
        return jobId;
    }

    public String getLati() {
        return lati;
    }

    public String getLongi() {
        return longi;
    }

    public String getOtherSpecifications() {
        return otherSpecifications;
    }

    public String getPartName() {
        return partName;
    }

    public String getPartRequired() {
        return partRequired;
    }

    public String getQuantity() {
        return quantity;
    }

    public String getSignature() {
        return signature;
    }

    public String getStatusId() {
        return statusId;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getVisitRequired() {
        return visitRequired;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDetailsOfIssue(String detailsOfIssue) {
        this.detailsOfIssue = detailsOfIssue;
    }

    public void setEngId(String engId) {
        this.engId = engId;
    }

    public void setEngineer_type(String engineer_type) {
        this.engineer_type = engineer_type;
    }

    public void setImagesOfIssue(String imagesOfIssue) {
        this.imagesOfIssue = imagesOfIssue;
    }

    public void setJobId(String jobId) {
        this.jobId = jobId;
    }

    public void setLati(String lati) {
        this.lati = lati;
    }

    public void setLongi(String longi) {
        this.longi = longi;
    }

    public void setOtherSpecifications(String otherSpecifications) {
        this.otherSpecifications = otherSpecifications;
    }

    public void setPartName(String partName) {
        this.partName = partName;
    }

    public void setPartRequired(String partRequired) {
        this.partRequired = partRequired;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public void setStatusId(String statusId) {
        this.statusId = statusId;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public void setVisitRequired(String visitRequired) {
        this.visitRequired = visitRequired;
    }
}
