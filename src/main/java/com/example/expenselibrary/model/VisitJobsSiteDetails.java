/*
 * Holds one site's identity and postal address as read from JSON by Gson, mapping wire keys onto
 * Java field names that differ from them. The getters and setters only store and return values,
 * with no checks.
 */
package com.example.expenselibrary.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class VisitJobsSiteDetails {

    @SerializedName("id")
    @Expose
    private String siteId;
    @SerializedName("name")
    @Expose
    private String siteName;
    /**
     * "address1" and "address2" land in buildingNumber and roadName as given; nothing here splits
     * or validates their content.
     */
    @SerializedName("address1")
    @Expose
    private String buildingNumber;
    @SerializedName("address2")
    @Expose
    private String roadName;
    @SerializedName("town")
    @Expose
    private String townName;
    @SerializedName("postCode")
    @Expose
    private String pincode;
    @SerializedName("county")
    @Expose
    private String countyName;

    public String getBuildingNumber() {
        return buildingNumber;
    }

    public String getCountyName() {
        return countyName;
    }

    public String getPincode() {
        return pincode;
    }

    public String getRoadName() {
        return roadName;
    }

    public String getSiteId() {
        return siteId;
    }

    public String getSiteName() {
        return siteName;
    }

    public String getTownName() {
        return townName;
    }

    public void setBuildingNumber(String buildingNumber) {
        this.buildingNumber = buildingNumber;
    }

    public void setCountyName(String countyName) {
        this.countyName = countyName;
    }

    public void setPincode(String pincode) {
        this.pincode = pincode;
    }

    public void setRoadName(String roadName) {
        this.roadName = roadName;
    }

    public void setSiteId(String siteId) {
        this.siteId = siteId;
    }

    public void setSiteName(String siteName) {
        this.siteName = siteName;
    }

    public void setTownName(String townName) {
        this.townName = townName;
    }
}
