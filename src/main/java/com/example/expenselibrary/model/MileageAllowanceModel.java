/*
 * Describes one mileage leg by source and destination names, a mileage value and the coordinates
 * of both ends as strings. The constructor fills only the string fields. The two Location fields
 * are set separately and are never derived from, or kept in step with, the coordinate strings.
 */
package com.example.expenselibrary.model;

import android.location.Location;

public class MileageAllowanceModel {

    /**
     * Both Location fields are null until setLocSrc or setLocDst is called, so check for null
     * before use.
     */
    Location LocSrc;
    Location LocDst;
    String Src;
    String Dst;
    /**
     * Stored as text, so any distance arithmetic needs parsing first.
     */
    String Mileage;

    /**
     * The latitude and longitude strings must be parsed, for example with Double.parseDouble,
     * before they can be compared or used with Location.
     */
    String SrcLat;
    String SrcLng;
    String DstLat;
    String DstLng;

    public MileageAllowanceModel(String src, String dst, String mileage, String srcLat, String srcLng, String dstLat, String dstLng) {
        this.Src = src;
        this.Dst = dst;
        this.Mileage = mileage;
        this.SrcLat = srcLat;
        this.SrcLng = srcLng;
        this.DstLat = dstLat;
        this.DstLng = dstLng;
    }

    public String getDst() {
        return Dst;
    }

    public String getDstLat() {
        return DstLat;
    }

    public String getDstLng() {
        return DstLng;
    }

    public Location getLocDst() {
        return LocDst;
    }

    public Location getLocSrc() {
        return LocSrc;
    }

    public String getMileage() {
        return Mileage;
    }

    public String getSrc() {
        return Src;
    }

    public String getSrcLat() {
        return SrcLat;
    }

    public String getSrcLng() {
        return SrcLng;
    }

    public void setDst(String dst) {
        Dst = dst;
    }

    public void setDstLat(String dstLat) {
        DstLat = dstLat;
    }

    public void setDstLng(String dstLng) {
        DstLng = dstLng;
    }

    public void setLocDst(Location locDst) {
        LocDst = locDst;
    }

    public void setLocSrc(Location locSrc) {
        LocSrc = locSrc;
    }

    public void setMileage(String mileage) {
        Mileage = mileage;
    }

    public void setSrc(String src) {
        Src = src;
    }

    public void setSrcLat(String srcLat) {
        SrcLat = srcLat;
    }

    public void setSrcLng(String srcLng) {
        SrcLng = srcLng;
    }
}
