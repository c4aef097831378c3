/*
 * Gathers a full site report into one Gson-mapped object that extends BaseApiRequest. It nests the
 * section objects (maintenance procedures, recommendations, remote support, sign-off, software,
 * supervisor, visit type and overview) with visit and engineer identifiers. Both list getters
 * create and store an empty list on first access when the field is null, so callers can add to
 * them directly. The other getters return fields as stored, possibly null. A few fields carry no
 * annotations and follow Gson's default naming, or are skipped when @Expose filtering is on.
 */
package com.eltatec.fourwork.models.siteReport;

import com.eltatec.fourwork.models.BaseApiRequest;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Fields of BaseApiRequest are serialized together with the ones declared here.
 */
public class SiteReportDto  extends BaseApiRequest {

    @SerializedName("engineerId")
    @Expose
    private String engineerId;


    /**
     * The JSON key maintenanceProcedures is bound to the MaintenanceProcedureNew type, not to
     * MaitenanceProcedure.
     */
    @SerializedName("maintenanceProcedures")
    @Expose
    private MaintenanceProcedureNew maintenanceProcedures;

    private MaitenanceProcedure maitenanceProcedure;

    /**
     * Unlike the two list getters further down, this list is never created lazily, so
     * getRecommendationsDTO returns null until JSON or the setter supplies a list.
     */
    @SerializedName("recommendationsDTO")
    @Expose
    private ArrayList<RecommendationsDTO> recommendationsDTO = null;

    @SerializedName("remoteSupport")
    @Expose
    private RemoteSupport remoteSupport;

    @SerializedName("signOff")
    @Expose
    private SignOff signOff;


    @SerializedName("siteSoftware")
    @Expose
    private SiteSoftware siteSoftware;


    /**
     * The JSON key is siteSupervisor, while the type and field use the spelling SiteSupervisior.
     */
    @SerializedName("siteSupervisor")
    @Expose
    private SiteSupervisior siteSupervisior;


    @SerializedName("systemVisitType")
    @Expose
    private SystemVisitType systemVisitType;

    public String detailedOutstationInformationString = "";
    public String tableOfCommentsString = "";


    @SerializedName("visitId")
    @Expose
    private String visitId;

    @SerializedName("visitNumber")
    @Expose
    private String visitNumber;

    @SerializedName("visitOverview")
    @Expose
    private VisitOverView visitOverView;

    /**
     * The JSON key is detailedOutstationInfo, shorter than the field name.
     */
    @SerializedName("detailedOutstationInfo")
    @Expose
    private ArrayList<DetailedOutstationInformation> detailedOutstationInformation;

    /**
     * Plural key tableOfComments maps to the singular field tableOfComment.
     */
    @SerializedName("tableOfComments")
    @Expose
    private ArrayList<TableOfComment> tableOfComment;


    /**
     * Lazy creation: if the JSON had no detailedOutstationInfo key, the first call stores a new
     * empty list and returns it. Later calls return that same list, and Gson's default output then
     * contains an empty array rather than omitting the key.
     */
    public ArrayList<DetailedOutstationInformation> getDetailedOutstationInformation(){
        if (detailedOutstationInformation == null){
            detailedOutstationInformation = new ArrayList<>();
        }
        return  detailedOutstationInformation;
    }

    /**
     * Same lazy pattern as getDetailedOutstationInformation, so the result is never null and
     * calling it makes the field non-null for later serialization.
     */
    public ArrayList<TableOfComment> getTableOfComment() {
        if (tableOfComment == null){
            tableOfComment = new ArrayList<>();
        }
        return tableOfComment;
    }

    public String getEngineerId() {
        return engineerId;
    }

    public MaintenanceProcedureNew getMaintenanceProcedures() {
        return maintenanceProcedures;
    }

    public MaitenanceProcedure getMaitenanceProcedure() {
        return maitenanceProcedure;
    }

    /**
     * May return null, because recommendationsDTO has no lazy creation.
     */
    public ArrayList<RecommendationsDTO> getRecommendationsDTO() {
        return recommendationsDTO;
    }

    public RemoteSupport getRemoteSupport() {
        return remoteSupport;
    }

    public SignOff getSignOff() {
        return signOff;
    }

    public SiteSoftware getSiteSoftware() {
        return siteSoftware;
    }

    public SiteSupervisior getSiteSupervisior() {
        return siteSupervisior;
    }

    public SystemVisitType getSystemVisitType() {
        return systemVisitType;
    }

    public String getVisitId() {
        return visitId;
    }

    public String getVisitNumber() {
        return visitNumber;
    }

    public VisitOverView getVisitOverView() {
        return visitOverView;
    }

    /**
     * Setting null is allowed; the next call to the getter replaces it with a fresh empty list.
     */
    public void setDetailedOutstationInformation(ArrayList<DetailedOutstationInformation> detailedOutstationInformation) {
        this.detailedOutstationInformation = detailedOutstationInformation;
    }


    public void setEngineerId(String engineerId) {
        this.engineerId = engineerId;
    }

    public void setMaintenanceProcedures(MaintenanceProcedureNew maintenanceProcedures) {
        this.maintenanceProcedures = maintenanceProcedures;
    }

    public void setMaitenanceProcedure(MaitenanceProcedure maitenanceProcedure) {
        this.maitenanceProcedure = maitenanceProcedure;
    }

    public void setRecommendationsDTO(ArrayList<RecommendationsDTO> recommendationsDTO) {
        this.recommendationsDTO = recommendationsDTO;
    }

    public void setRemoteSupport(RemoteSupport remoteSupport) {
        this.remoteSupport = remoteSupport;
    }

    public void setSignOff(SignOff signOff) {
        this.signOff = signOff;
    }

    public void setSiteSoftware(SiteSoftware siteSoftware) {
        this.siteSoftware = siteSoftware;
    }

    public void setSiteSupervisior(SiteSupervisior siteSupervisior) {
        this.siteSupervisior = siteSupervisior;
    }

    public void setSystemVisitType(SystemVisitType systemVisitType) {
        this.systemVisitType = systemVisitType;
    }


    public void setTableOfComment(ArrayList<TableOfComment> tableOfComment) {
        this.tableOfComment = tableOfComment;
    }

    public void setVisitId(String visitId) {
        this.visitId = visitId;
    }

    public void setVisitNumber(String visitNumber) {
        this.visitNumber = visitNumber;
    }

    public void setVisitOverView(VisitOverView visitOverView) {
        this.visitOverView = visitOverView;
    }
}
