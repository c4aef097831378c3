/*
 * Request body for updateJobStatus. It is written by setters only, and Gson reads the fields under
 * their @SerializedName keys.
 */
package com.eltatec.fourwork.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Visit status change: who changed it, which visit, the new status id and where the engineer was.
 * All values are sent as strings.
 */
public class ChangeVisitStatusApiRequest extends BaseApiRequest {
    @Expose
    @SerializedName("userId")
    private String userId;

    @Expose
    @SerializedName("visitId")
    private String visitId;

    @Expose
    @SerializedName("status")
    private String status;

    /**
     * Latitude and longitude go as text, so the caller picks their number format.
     */
    @Expose
    @SerializedName("latitude")
    private String latitude;

    @Expose
    @SerializedName("longitude")
    private String longitude;

    @Expose
    @SerializedName("address")
    private String address;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setVisitId(String visitId) {
        this.visitId = visitId;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
