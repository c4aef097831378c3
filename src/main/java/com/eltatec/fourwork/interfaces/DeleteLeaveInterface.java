package com.eltatec.fourwork.interfaces;

/**
 * Asks the host to delete the leave with the given id.
 */
public interface DeleteLeaveInterface {
    public void onDelete(String leaveId);
}
