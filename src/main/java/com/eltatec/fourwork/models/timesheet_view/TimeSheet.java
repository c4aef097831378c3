/*
 * Stores on-site time, overtime and travel time for one visit id as unparsed strings. The fields
 * are package-private, so classes in the same package can also set them without the setters.
 */
package com.eltatec.fourwork.models.timesheet_view;

public class TimeSheet {

  String onSiteTime;
  String overTime;
  String travelTime;
  String visitId;

  public String getOnSiteTime() {
    return onSiteTime;
  }

  public String getOverTime() {
    return overTime;
  }

  public String getTravelTime() {
    return travelTime;
  }

  public String getVisitId() {
    return visitId;
  }

  public void setOnSiteTime(String onSiteTime) {
    this.onSiteTime = onSiteTime;
  }

  public void setOverTime(String overTime) {
    this.overTime = overTime;
  }

  public void setTravelTime(String travelTime) {
    this.travelTime = travelTime;
  }

  public void setVisitId(String visitId) {
    this.visitId = visitId;
  }
}
