/*
 * Pairs a job identifier with a request payload kept whole as one string; both start null and are
 * stored and returned unchanged.
 */
package com.eltatec.fourwork.models.realm_model;

public class JobApiDataNew {

    private String jobId;
    private String requestJson;

    public String getJobId() {
        return jobId;
    }

    public String getRequestJson() {
        return requestJson;
    }

    public void setJobId(String jobId) {
        this.jobId = jobId;
    }

    public void setRequestJson(String requestJson) {
        this.requestJson = requestJson;
    }
}
