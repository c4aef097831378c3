/*
 * Holds one recommendation line of a site report as eight String fields that Gson maps to JSON
 * keys. Each getter returns the field as stored, and each setter replaces it without any checks.
 */
package com.eltatec.fourwork.models.siteReport;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Only the implicit constructor exists, so all fields start as null and stay null for keys missing
 * from the JSON.
 */
public class    RecommendationsDTO {

    @SerializedName("description")
    @Expose
    private String description;

    @SerializedName("effectToBuilding")
    @Expose
    private String effectToBuilding;

    @SerializedName("labour")
    @Expose
    private String labour;

    /**
     * The key is all lower case, and Gson matches keys case-sensitively, so a payload sending
     * partNumber would leave this field null.
     */
    @SerializedName("partnumber")
    @Expose
    private String partnumber;

    /**
     * The JSON key must match this exact spelling for the value to be read.
     */
    @SerializedName("reportRefrence")
    @Expose
    private String reportRefrence;

    @SerializedName("supplier")
    @Expose
    private String supplier;


    @SerializedName("type")
    @Expose
    private String type;


    /**
     * Kept as text, so no unit or numeric parsing happens here; callers that need a number must
     * parse it and handle bad input themselves.
     */
    @SerializedName("voltage")
    @Expose
    private String voltage;

    public String getDescription() {
        return description;
    }

    public String getEffectToBuilding() {
        return effectToBuilding;
    }

    public String getLabour() {
        return labour;
    }

    public String getPartnumber() {
        return partnumber;
    }

    public String getReportRefrence() {
        return reportRefrence;
    }

    public String getSupplier() {
        return supplier;
    }

    public String getType() {
        return type;
    }

    public String getVoltage() {
        return voltage;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setEffectToBuilding(String effectToBuilding) {
        this.effectToBuilding = effectToBuilding;
    }

    public void setLabour(String labour) {
        this.labour = labour;
    }

    public void setPartnumber(String partnumber) {
        this.partnumber = partnumber;
    }

    public void setReportRefrence(String reportRefrence) {
        this.reportRefrence = reportRefrence;
    }

    public void setSupplier(String supplier) {
        this.supplier = supplier;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setVoltage(String voltage) {
        this.voltage = voltage;
    }
}
