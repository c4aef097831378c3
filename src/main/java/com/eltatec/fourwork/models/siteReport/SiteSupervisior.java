/*
 * Records the site supervisor PC and its backups as eight String fields that Gson maps to JSON
 * keys. Several keys differ in case or spelling from the Java names, and the annotations alone
 * decide what the payload must contain. Accessors store and return values without checks.
 */
package com.eltatec.fourwork.models.siteReport;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SiteSupervisior {

    @SerializedName("backupSavedExternally")
    @Expose
    private String backupSavedExternally;


    /**
     * The key ends in upper-case CD, while the field and its accessors use Cd.
     */
    @SerializedName("locationOfBackupCD")
    @Expose
    private String locationOfBackUpCd;

    /**
     * The key uses upper-case PC; the Java name uses Pc.
     */
    @SerializedName("locationOfPC")
    @Expose
    private String locationOfPc;


    /**
     * The key is all capitals up to Address and must be sent in exactly that case for the field to
     * be filled.
     */
    @SerializedName("PCIPLANAddressGateway")
    @Expose
    private String pcIpLanAddressGateway;

    /**
     * A count held as text; callers needing a number must parse it and handle
     * NumberFormatException or null themselves.
     */
    @SerializedName("pointCount")
    @Expose
    private String pointCount;


    @SerializedName("serialNo")
    @Expose
    private String serialNo;


    /**
     * The key is supervisorBackup; the field is supervisorBackUp.
     */
    @SerializedName("supervisorBackup")
    @Expose
    private String supervisorBackUp;


    /**
     * Kept as free text, so no version comparison or format check exists here.
     */
    @SerializedName("supervisorVersion")
    @Expose
    private String supervisorVersion;

    public String getBackupSavedExternally() {
        return backupSavedExternally;
    }

    public String getLocationOfBackUpCd() {
        return locationOfBackUpCd;
    }

    public String getLocationOfPc() {
        return locationOfPc;
    }

    public String getPcIpLanAddressGateway() {
        return pcIpLanAddressGateway;
    }

    public String getPointCount() {
        return pointCount;
    }

    public String getSerialNo() {
        return serialNo;
    }

    public String getSupervisorBackUp() {
        return supervisorBackUp;
    }

    public String getSupervisorVersion() {
        return supervisorVersion;
    }

    public void setBackupSavedExternally(String backupSavedExternally) {
        this.backupSavedExternally = backupSavedExternally;
    }

    public void setLocationOfBackUpCd(String locationOfBackUpCd) {
        this.locationOfBackUpCd = locationOfBackUpCd;
    }

    public void setLocationOfPc(String locationOfPc) {
        this.locationOfPc = locationOfPc;
    }

    public void setPcIpLanAddressGateway(String pcIpLanAddressGateway) {
        this.pcIpLanAddressGateway = pcIpLanAddressGateway;
    }

    public void setPointCount(String pointCount) {
        this.pointCount = pointCount;
    }

    public void setSerialNo(String serialNo) {
        this.serialNo = serialNo;
    }

    public void setSupervisorBackUp(String supervisorBackUp) {
        this.supervisorBackUp = supervisorBackUp;
    }

    public void setSupervisorVersion(String supervisorVersion) {
        this.supervisorVersion = supervisorVersion;
    }
}
