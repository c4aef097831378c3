/*
 * Records software backup details of a site as six String fields that Gson maps to JSON keys.
 * Accessors pass values through unchanged, and no field is parsed or validated.
 */
package com.eltatec.fourwork.models.siteReport;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SiteSoftware {
    /**
     * Even values that read like yes/no answers are stored as String, so callers compare text
     * rather than booleans.
     */
    @SerializedName("controllerBackup")
    @Expose
    private String controllerBackup;

    @SerializedName("lanMapCreated")
    @Expose
    private String lanMapCreated;

    /**
     * The key begins with a capital L. Gson matches case-sensitively, so locationOfBackup in a
     * payload would leave this field null.
     */
    @SerializedName("LocationOfBackup")
    @Expose
    private String locationOfBackUp;

    @SerializedName("savedExternally")
    @Expose
    private String savedExternally;

    /**
     * Any text, an empty string or null is accepted as is.
     */
    @SerializedName("savedLocally")
    @Expose
    private String savedLocally;

    /**
     * Stored as text; no time or boolean conversion happens here.
     */
    @SerializedName("timeMasterChecked")
    @Expose
    private String timeMasterChecked;

    public String getControllerBackup() {
        return controllerBackup;
    }

    public String getLanMapCreated() {
        return lanMapCreated;
    }

    public String getLocationOfBackUp() {
        return locationOfBackUp;
    }

    public String getSavedExternally() {
        return savedExternally;
    }

    public String getSavedLocally() {
        return savedLocally;
    }

    public String getTimeMasterChecked() {
        return timeMasterChecked;
    }

    public void setControllerBackup(String controllerBackup) {
        this.controllerBackup = controllerBackup;
    }

    public void setLanMapCreated(String lanMapCreated) {
        this.lanMapCreated = lanMapCreated;
    }

    public void setLocationOfBackUp(String locationOfBackUp) {
        this.locationOfBackUp = locationOfBackUp;
    }

    public void setSavedExternally(String savedExternally) {
        this.savedExternally = savedExternally;
    }

    public void setSavedLocally(String savedLocally) {
        this.savedLocally = savedLocally;
    }

    public void setTimeMasterChecked(String timeMasterChecked) {
        this.timeMasterChecked = timeMasterChecked;
    }
}
