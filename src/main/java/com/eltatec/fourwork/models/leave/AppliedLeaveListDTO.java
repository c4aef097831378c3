/*
 * One applied-leave record parsed from JSON: who applied, leave id and type, the leave-for value,
 * applied, from and to dates, status, remarks and a pending-leaves value. Several JSON keys map to
 * fields with different names, so the annotations, not the field names, fix the wire format. Every
 * value is a string, and none is parsed or checked.
 */
package com.eltatec.fourwork.models.leave;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AppliedLeaveListDTO implements Serializable {

    /**
     * JSON key userId lands in engineerId; keep this annotation if the field is renamed, because
     * key and field name differ.
     */
    @Expose
    @SerializedName("userId")
    private String engineerId;
    /**
     * Key id maps to leave_id, and leaveType to leave_type.
     */
    @Expose
    @SerializedName("id")
    private String leave_id;
    @Expose
    @SerializedName("leaveType")
    private String leave_type;
    @Expose
    @SerializedName("leaveFor")
    private String leave_for;
    @Expose
    @SerializedName("appliedDate")
    private String applied_date;

    /**
     * Dates stay as the server's raw strings, so ordering from_date against to_date needs parsing
     * first.
     */
    @Expose
    @SerializedName("fromDate")
    private String from_date;

    @Expose
    @SerializedName("toDate")
    private String to_date;
    @Expose
    @SerializedName("status")
    private String status;

    private String pendingLeaves;

    /**
     * The description key is stored as remarks, the same field name ApplyLeaveDTO uses for its
     * remark text.
     */
    @Expose
    @SerializedName("description")
    private String remarks;


    public String getApplied_date() {
        return applied_date;
    }

    public String getEngineerId() {
        return engineerId;
    }

    public String getFrom_date() {
        return from_date;
    }

    public String getLeave_for() {
        return leave_for;
    }

    public String getLeave_id() {
        return leave_id;
    }

    public String getLeave_type() {
        return leave_type;
    }

    public String getPendingLeaves() {
        return pendingLeaves;
    }

    public String getRemarks() {
        return remarks;
    }

    public String getStatus() {
        return status;
    }

    public String getTo_date() {
        return to_date;
    }

    public void setApplied_date(String applied_date) {
        this.applied_date = applied_date;
    }

    public void setEngineerId(String engineerId) {
        this.engineerId = engineerId;
    }

    public void setFrom_date(String from_date) {
        this.from_date = from_date;
    }

    public void setLeave_for(String leave_for) {
        this.leave_for = leave_for;
    }

    public void setLeave_id(String leave_id) {
        this.leave_id = leave_id;
    }

    public void setLeave_type(String leave_type) {
        this.leave_type = leave_type;
    }

    public void setPendingLeaves(String pendingLeaves) {
        this.pendingLeaves = pendingLeaves;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTo_date(String to_date) {
        this.to_date = to_date;
    }

    /**
     * Returns the same leave_type value as getLeave_type, with no other difference.
     */
    public String splashgetLeave_type() {
        return leave_type;
    }
}
