/*
 * Leave application holding six strings: engineer id, leave type, leave-for value, from and to
 * dates, and remarks. With no Gson annotations, Gson's default naming would write the snake_case
 * field names (engineer_id, from_date) as keys, not the camelCase keys AppliedLeaveListDTO reads.
 */
package com.eltatec.fourwork.models.leave;

public class ApplyLeaveDTO {
    String engineer_id;
    String leave_type;
    String leave_for;
    String from_date;
    String to_date;
    String remarks;

    public String getEngineer_id() {
        return engineer_id;
    }

    public String getFrom_date() {
        return from_date;
    }

    public String getLeave_for() {
        return leave_for;
    }

    public String getLeave_type() {
        return leave_type;
    }

    public String getRemarks() {
        return remarks;
    }

    public String getTo_date() {
        return to_date;
    }

    public void setEngineer_id(String engineer_id) {
        this.engineer_id = engineer_id;
    }

    public void setFrom_date(String from_date) {
        this.from_date = from_date;
    }

    public void setLeave_for(String leave_for) {
        this.leave_for = leave_for;
    }

    public void setLeave_type(String leave_type) {
        this.leave_type = leave_type;
    }

    /**
     * The parameter is named remark_desc but is stored in remarks; there is no separate
     * description field.
     */
    public void setRemarks(String remark_desc) {
        this.remarks = remark_desc;
    }

    public void setTo_date(String to_date) {
        this.to_date = to_date;
    }
}
