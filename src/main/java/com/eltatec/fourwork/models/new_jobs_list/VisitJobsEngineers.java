/*
 * Holds one engineer's entry for a visit: id, first and second name, status, priority number and
 * sign-out value, each read and written through a getter and setter. There are no annotations or
 * defaults, so every field is null until set.
 */
package com.eltatec.fourwork.models.new_jobs_list;

public class VisitJobsEngineers {

  private String  engineerId;
  private String   engineerFirstName;
  private String   engineerSecondName;
  /**
   * Read and written through getEngineerStatus and setEngineerStatus, but a field-based mapper
   * such as Gson would still use the field name "status".
   */
  private String   status;
  private String   priorityNo;
  private String signOut;

    public String getEngineerFirstName() {
        return engineerFirstName;
    }

    public String getEngineerId() {
        return engineerId;
    }

    public String getEngineerSecondName() {
        return engineerSecondName;
    }

    public String getEngineerStatus() {
        return status;
    }

    public String getPriorityNo() {
        return priorityNo;
    }

    public String getSignOut() {
        return signOut;
    }

    public void setEngineerFirstName(String engineerFirstName) {
        this.engineerFirstName = engineerFirstName;
    }

    public void setEngineerId(String engineerId) {
        this.engineerId = engineerId;
    }

    public void setEngineerSecondName(String engineerSecondName) {
        this.engineerSecondName = engineerSecondName;
    }

    public void setEngineerStatus(String status) {
        this.status = status;
    }

    public void setPriorityNo(String priorityNo) {
        this.priorityNo = priorityNo;
    }

    public void setSignOut(String signOut) {
        this.signOut = signOut;
    }
}
