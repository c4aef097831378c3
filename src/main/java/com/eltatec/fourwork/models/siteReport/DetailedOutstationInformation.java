/*
 * Describes one outstation as read from JSON: its number, reference, serial number, type,
 * location, IP address, I/O module count and type, point capacity and points used, plus a list of
 * system status entries. Gson fills each field from the key named in its SerializedName, and the
 * getters and setters only store and return values. Every field except the list is a string, so
 * the caller must parse counts and capacities before comparing or adding them.
 */
package com.eltatec.fourwork.models.siteReport;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class DetailedOutstationInformation {

    @SerializedName("noOfIOModules")
    @Expose
    private String noOfIOModules;
    @SerializedName("outstationLocation")
    @Expose
    private String outstationLocation;
    @SerializedName("outstationNo")
    @Expose
    private String outstationNo;
    @SerializedName("outstationReference")
    @Expose
    private String outstationReference;
    @SerializedName("outstationSerialNo")
    @Expose
    private String outstationSerialNo;
    @SerializedName("outstationType")
    @Expose
    private String outstationType;
    /**
     * Capacity and usage are both strings, so working out free points (capacity "64" and used "40"
     * giving 24) means parsing both first; a non-numeric value fails at that parse, not here.
     */
    @SerializedName("pointCapacity")
    @Expose
    private String pointCapacity;
    @SerializedName("pointsUsed")
    @Expose
    private String pointsUsed;
    /**
     * The key systemStatusInfoList maps to this list, which is null by default and stays null when
     * the key is missing, so callers need a null check before iterating.
     */
    @SerializedName("systemStatusInfoList")
    @Expose
    private ArrayList<SystemStatusInformation> systemStatusInformation = null;
    /**
     * The JSON keys IOModuleType and IPAddress begin with capitals while the fields start with a
     * lower-case i; the SerializedName values, not the field names, decide the match.
     */
    @SerializedName("IOModuleType")
    @Expose
    private String iOModuleType;
    @SerializedName("IPAddress")
    @Expose
    private String iPAddress;

    public String getIOModuleType() {
        return iOModuleType;
    }

    public String getIPAddress() {
        return iPAddress;
    }

    public String getNoOfIOModules() {
        return noOfIOModules;
    }

    public String getOutstationLocation() {
        return outstationLocation;
    }

    public String getOutstationNo() {
        return outstationNo;
    }

    public String getOutstationReference() {
        return outstationReference;
    }

    public String getOutstationSerialNo() {
        return outstationSerialNo;
    }

    public String getOutstationType() {
        return outstationType;
    }

    public String getPointCapacity() {
        return pointCapacity;
    }

    public String getPointsUsed() {
        return pointsUsed;
    }

    public ArrayList<SystemStatusInformation> getSystemStatusInformation() {
        return systemStatusInformation;
    }

    public void setIOModuleType(String iOModuleType) {
        this.iOModuleType = iOModuleType;
    }

    public void setIPAddress(String iPAddress) {
        this.iPAddress = iPAddress;
    }

    public void setNoOfIOModules(String noOfIOModules) {
        this.noOfIOModules = noOfIOModules;
    }

    public void setOutstationLocation(String outstationLocation) {
        this.outstationLocation = outstationLocation;
    }

    public void setOutstationNo(String outstationNo) {
        this.outstationNo = outstationNo;
    }

    public void setOutstationReference(String outstationReference) {
        this.outstationReference = outstationReference;
    }

    public void setOutstationSerialNo(String outstationSerialNo) {
        this.outstationSerialNo = outstationSerialNo;
    }

    public void setOutstationType(String outstationType) {
        this.outstationType = outstationType;
    }

    public void setPointCapacity(String pointCapacity) {
        this.pointCapacity = pointCapacity;
    }

    public void setPointsUsed(String pointsUsed) {
        this.pointsUsed = pointsUsed;
    }

    public void setSystemStatusInformation(ArrayList<SystemStatusInformation> systemStatusInformation) {
        this.systemStatusInformation = systemStatusInformation;
    }
}
