/*
 * Holder of public fields with no accessors; callers read and write them directly, and id starts
 * at 0.
 */
package com.eltatec.fourwork.models;

public class WellBeingModel {
    public int id;
    public String Comments;
    public String Rating;
    public String dtFeedback;
    public String latitude;
    public String longitude;
    public String address;
    public String Imei_Number;
}
