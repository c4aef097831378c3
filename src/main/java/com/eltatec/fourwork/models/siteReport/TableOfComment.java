/*
 * Pairs a comment's text with its reference string, mapped by Gson from the keys actualComments
 * and commentReference. This class does no lookup or validation of either value, so any matching
 * of references happens in the code that reads it.
 */
package com.eltatec.fourwork.models.siteReport;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TableOfComment {

    @SerializedName("actualComments")
    @Expose
    private String actualComments;
    @SerializedName("commentReference")
    @Expose
    private String commentReference;

    public String getActualComments() {
        return actualComments;
    }

    public String getCommentReference() {
        return commentReference;
    }

    public void setActualComments(String actualComments) {
        this.actualComments = actualComments;
    }

    public void setCommentReference(String commentReference) {
        this.commentReference = commentReference;
    }
}
