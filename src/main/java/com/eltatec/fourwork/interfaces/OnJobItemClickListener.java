package com.eltatec.fourwork.interfaces;

import com.eltatec.fourwork.models.new_jobs_list.JobDetails;

/**
 * Reports the job tapped in a job list.
 */
public interface OnJobItemClickListener {
    public void onJobItemClicked(JobDetails jobDetails);
}
