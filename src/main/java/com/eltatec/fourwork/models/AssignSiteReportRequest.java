/*
 * Request model pairing a user id with a visit id, both plain strings that stay null until their
 * setters run.
 */
package com.eltatec.fourwork.models;

public class AssignSiteReportRequest extends BaseApiRequest {
    private String userId;
    private String visitId;

    public String getUserId() {
        return userId;
    }

    public String getVisitId() {
        return visitId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setVisitId(String visitId) {
        this.visitId = visitId;
    }
}
