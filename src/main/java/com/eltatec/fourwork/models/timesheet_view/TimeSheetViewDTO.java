package com.eltatec.fourwork.models.timesheet_view;

import java.util.ArrayList;

/**
 * One day of the week's timesheet with that day's entries. Like TimeSheet, it has no annotations,
 * so the field names are the JSON keys. week and year are set by the app, not read from the
 * server.
 */
public class TimeSheetViewDTO {

  String day;
  String date;
  String week;
  String year;
  ArrayList<TimeSheet> _engTimesheet;

  public String getDay() {
    return day;
  }

  public String getDate() {
    return date;
  }

  public String getWeek() {
    return week;
  }

  public String getYear() {
    return year;
  }

  public ArrayList<TimeSheet> get_engTimesheet() {
    return _engTimesheet;
  }

  public void setDay(String day) {
    this.day = day;
  }

  public void setDate(String date) {
    this.date = date;
  }

  public void setWeek(String week) {
    this.week = week;
  }

  public void setYear(String year) {
    this.year = year;
  }

  public void set_engTimesheet(ArrayList<TimeSheet> _engTimesheet) {
    this._engTimesheet = _engTimesheet;
  }
}
