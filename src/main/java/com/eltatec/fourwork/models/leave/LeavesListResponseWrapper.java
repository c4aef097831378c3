/*
 * Applied-leave list on top of the expenselibrary BaseApiResponse; the leaves list stays null
 * until set or filled in.
 */
package com.eltatec.fourwork.models.leave;

import com.example.expenselibrary.model.BaseApiResponse;

import java.util.ArrayList;

public class LeavesListResponseWrapper extends BaseApiResponse {

  private ArrayList<AppliedLeaveListDTO> leaves;

    public ArrayList<AppliedLeaveListDTO> getLeaves() {
        return leaves;
    }

    public void setLeaves(ArrayList<AppliedLeaveListDTO> leaves) {
        this.leaves = leaves;
    }
}
