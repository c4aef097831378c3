package com.eltatec.fourwork.interfaces;

/**
 * Implemented by the host activity so job fragments can ask it to reload the job list.
 */
public interface RefreshCallBack {
    public void refreshNewJobsFragment();
}
