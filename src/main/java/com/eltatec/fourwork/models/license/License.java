/*
 * Holds one record of text values read from and written to JSON by Gson, with a getter and setter
 * for each field. Each field marked @Expose is bound to the JSON key in its @SerializedName, and
 * pendingLeaves is the one field without those annotations.
 */
package com.eltatec.fourwork.models.license;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class License {
    @SerializedName("availableStatus")
    @Expose
    private String availableStatus;

    @SerializedName("address")
    @Expose
    private String address;

    @SerializedName("engineerId")
    @Expose
    private String engineerId;

    /**
     * The JSON key is "mailId" while the field and its accessors use emailId, so the annotation
     * value must keep matching the server key even if the field is renamed.
     */
    @SerializedName("mailId")
    @Expose
    private String emailId;

    @SerializedName("message")
    @Expose
    private String message;

    @SerializedName("name")
    @Expose
    private String name;

    @SerializedName("phone")
    @Expose
    private String phone;

    private String pendingLeaves;

    public String getAddress() {
        return address;
    }

    public String getAvailableStatus() {
        return availableStatus;
    }

    public String getEmailId() {
        return emailId;
    }

    public String getEngineerId() {
        return engineerId;
    }

    public String getMessage() {
        return message;
    }

    public String getName() {
        return name;
    }

    public String getPendingLeaves() {
        return pendingLeaves;
    }

    public String getPhone() {
        return phone;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAvailableStatus(String availableStatus) {
        this.availableStatus = availableStatus;
    }

    public void setEmailId(String emailId) {
        this.emailId = emailId;
    }

    public void setEngineerId(String engineerId) {
        this.engineerId = engineerId;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPendingLeaves(String pendingLeaves) {
        this.pendingLeaves = pendingLeaves;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
