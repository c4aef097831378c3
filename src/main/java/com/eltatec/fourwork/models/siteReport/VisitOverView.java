/*
 * Wraps the single JSON field visitOverview under the Java name visitOverViewText, so the
 * serialized key depends only on the annotation.
 */
package com.eltatec.fourwork.models.siteReport;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class VisitOverView {

    @SerializedName("visitOverview")
    @Expose
    private String visitOverViewText;

    public String getVisitOverViewText() {
        return visitOverViewText;
    }

    public void setVisitOverViewText(String visitOverViewText) {
        this.visitOverViewText = visitOverViewText;
    }
}
