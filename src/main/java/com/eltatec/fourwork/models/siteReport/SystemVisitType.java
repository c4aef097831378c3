/*
 * Carries a visit's purpose, site system and time on site as plain unparsed strings, filled by
 * Gson from the keys purposeOfVisit, siteSystem and timeOnSite. @Expose only has an effect when
 * the Gson instance is built to exclude fields that lack it.
 */
package com.eltatec.fourwork.models.siteReport;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SystemVisitType {
    @SerializedName("purposeOfVisit")
    @Expose
    private String purposeOfVisit;
    @SerializedName("siteSystem")
    @Expose
    private String siteSystem;
    @SerializedName("timeOnSite")
    @Expose
    private String timeOnSite;

    public String getPurposeOfVisit() {
        return purposeOfVisit;
    }

    public String getSiteSystem() {
        return siteSystem;
    }

    public String getTimeOnSite() {
        return timeOnSite;
    }

    public void setPurposeOfVisit(String purposeOfVisit) {
        this.purposeOfVisit = purposeOfVisit;
    }

    public void setSiteSystem(String siteSystem) {
        this.siteSystem = siteSystem;
    }

    public void setTimeOnSite(String timeOnSite) {
        this.timeOnSite = timeOnSite;
    }
}
