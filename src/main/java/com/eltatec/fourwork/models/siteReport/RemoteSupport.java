/*
 * Carries remote-access details of a site as four String fields that Gson maps to JSON keys. The
 * getters and setters pass values through unchanged.
 */
package com.eltatec.fourwork.models.siteReport;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RemoteSupport {

    /**
     * The JSON key is siteUsername with a lower-case n, while the Java field and its accessors use
     * siteUserName. Matching is case-sensitive, so the annotation decides what the payload must
     * send.
     */
    @SerializedName("siteUsername")
    @Expose
    private String siteUserName;

    @SerializedName("teamViewerPassword")
    @Expose
    private String teamViewerPassword;


    @SerializedName("teamViewerVersion")
    @Expose
    private String teamViewerVersion;


    /**
     * Like the other fields, this is written to JSON whenever it is non-null.
     */
    @SerializedName("windowsPassword")
    @Expose
    private String windowsPassword;

    public String getSiteUserName() {
        return siteUserName;
    }

    public String getTeamViewerPassword() {
        return teamViewerPassword;
    }

    public String getTeamViewerVersion() {
        return teamViewerVersion;
    }

    public String getWindowsPassword() {
        return windowsPassword;
    }

    public void setSiteUserName(String siteUserName) {
        this.siteUserName = siteUserName;
    }

    public void setTeamViewerPassword(String teamViewerPassword) {
        this.teamViewerPassword = teamViewerPassword;
    }

    public void setTeamViewerVersion(String teamViewerVersion) {
        this.teamViewerVersion = teamViewerVersion;
    }

    public void setWindowsPassword(String windowsPassword) {
        this.windowsPassword = windowsPassword;
    }
}
