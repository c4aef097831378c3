/*
 * Holds one secondary user's id, name and visit status. Instances are read from the
 * "secondaryUsers" array by Gson or built through the three-argument constructor.
 */
package com.example.expenselibrary.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class VisitJobssecondaryEngineers {

    @SerializedName("secondaryUserId")
    @Expose
    private String secondaryEngineerId;

    /**
     * "secondaryUserName" fills a field named for a first name; the class itself does not split
     * names.
     */
    @SerializedName("secondaryUserName")
    @Expose
    private String secondaryEngineerFirstname;
    @SerializedName("secondaryUserVisitStatus")
    @Expose
    private String status;
       /**
        * Arguments go in id, name, status order. All three are Strings, so swapped arguments still
        * compile. With no no-argument constructor, Gson creates instances without running this
        * one.
        */
       public VisitJobssecondaryEngineers(String secondaryEngineerId, String secondaryEngineerFirstname, String status){
            this.secondaryEngineerId = secondaryEngineerId;
            this.secondaryEngineerFirstname = secondaryEngineerFirstname;
            this.status = status;

    }

    public String getSecondaryEngineerFirstname() {
        return secondaryEngineerFirstname;
    }

    public String getSecondaryEngineerId() {
        return secondaryEngineerId;
    }

    public String getStatus() {
        return status;
    }

    public void setSecondaryEngineerFirstname(String secondaryEngineerFirstname) {
        this.secondaryEngineerFirstname = secondaryEngineerFirstname;
    }

    public void setSecondaryEngineerId(String secondaryEngineerId) {
        this.secondaryEngineerId = secondaryEngineerId;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
