/*
 * Holds two string references, to a comment table and an IO point, that Gson fills from the JSON
 * keys commentTableReference and IOPointReference. The second key starts with a capital I, which
 * the field name lacks, so only the annotation makes the match.
 */
package com.eltatec.fourwork.models.siteReport;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SystemStatusInformation {

    @SerializedName("commentTableReference")
    @Expose
    private String commentTableReference;
    @SerializedName("IOPointReference")
    @Expose
    private String iOPointReference;

    public String getCommentTableReference() {
        return commentTableReference;
    }

    public String getIOPointReference() {
        return iOPointReference;
    }

    public void setCommentTableReference(String commentTableReference) {
        this.commentTableReference = commentTableReference;
    }

    public void setIOPointReference(String iOPointReference) {
        this.iOPointReference = iOPointReference;
    }
}
