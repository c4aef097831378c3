/*
 * Holds the client and engineer names and signatures that close a site report, mapped by Gson to
 * four JSON keys. The accessors pass values through unchanged.
 */
package com.eltatec.fourwork.models.siteReport;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SignOff {

    @SerializedName("clientSignature")
    @Expose
    private String clientSignature;

    /**
     * The JSON key is clientName, but the field and its accessors spell it clientname. Renaming
     * the field is harmless while this annotation stays.
     */
    @SerializedName("clientName")
    @Expose
    private String clientname;

    @SerializedName("engineerName")
    @Expose
    private String engineerName;

    /**
     * The signature is held as an opaque String; this class neither checks nor decodes its
     * contents.
     */
    @SerializedName("engineerSignature")
    @Expose
    private String engineerSignature;

    public String getClientSignature() {
        return clientSignature;
    }

    public String getClientname() {
        return clientname;
    }

    public String getEngineerName() {
        return engineerName;
    }

    public String getEngineerSignature() {
        return engineerSignature;
    }

    public void setClientSignature(String clientSignature) {
        this.clientSignature = clientSignature;
    }

    public void setClientname(String clientname) {
        this.clientname = clientname;
    }

    public void setEngineerName(String engineerName) {
        this.engineerName = engineerName;
    }

    public void setEngineerSignature(String engineerSignature) {
        this.engineerSignature = engineerSignature;
    }
}
