package com.eltatec.fourwork.models.leave;

import com.eltatec.fourwork.models.BaseApiRequest;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Status change of one leave, by its id; status "3" cancels (deletes) it.
 */
public class ChangeLeaveStatusRequest extends BaseApiRequest {
    @Expose
    @SerializedName("id")
    private String id;

    @Expose
    @SerializedName("status")
    private String status;

    public void setId(String id) {
        this.id = id;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
