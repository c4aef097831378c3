/*
 * Wraps the list of VisitJobs found under "jobVisitData" alongside whatever BaseApiResponse
 * contributes. The getter returns that list by reference, or null if the key is absent.
 */
package com.example.expenselibrary.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class VisitListDto extends BaseApiResponse {

    @SerializedName("jobVisitData")
    @Expose
    ArrayList<VisitJobs> Jobs;

    public VisitListDto() {

    }

    public ArrayList<VisitJobs> getJobs() {
        return Jobs;
    }

    public void setJobs(ArrayList<VisitJobs> jobs) {
        Jobs = jobs;
    }


}
