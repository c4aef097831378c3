/*
 * Base response plus a list read from the JSON key leaveTypes; the list stays null when that key
 * is absent.
 */
package com.eltatec.fourwork.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LeaveTypesWrapperResponse extends BaseApiResponse {
    @Expose
    @SerializedName("leaveTypes")
    List<LeaveTypeDTO> leaveTypes;

    public List<LeaveTypeDTO> getLeaveTypes() {
        return leaveTypes;
    }

    public void setLeaveTypes(List<LeaveTypeDTO> leaveTypes) {
        this.leaveTypes = leaveTypes;
    }
}
