/*
 * Carries one job status change as strings: engineer id and type, job id, coordinates, status id,
 * time stamp, transport id and a description. Fields start null, each setter stores its argument,
 * and the matching getter returns it with no checks or conversion.
 */
package com.eltatec.fourwork.models.realm_model;

public class JobStatusApiData {
    private  String engineer_type;
    private String Engineer_Id;
    private String Job_Id;
    private String Lat;
    private  String Long;
    private  String statusId;
    private  String Time_stamp;
    private  String Transport_Id;

    public String getDescription() {
        return Description;
    }

    public String getEngineer_Id() {
        return Engineer_Id;
    }

    public String getEngineer_type() {
        return engineer_type;
    }

    public String getJob_Id() {
        return Job_Id;
    }

    public String getLat() {
        return Lat;
    }

    public String getLong() {
        return Long;
    }

    /**
     * The Status_Id accessors read and write the field statusId, so the property name seen through
     * them differs from the field's own name.
     */
    public String getStatus_Id() {
        return statusId;
    }

    public String getTime_stamp() {
        return Time_stamp;
    }

    public String getTransport_Id() {
        return Transport_Id;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public void setEngineer_Id(String engineer_Id) {
        Engineer_Id = engineer_Id;
    }

    public void setEngineer_type(String engineer_type) {
        this.engineer_type = engineer_type;
    }

    public void setJob_Id(String job_Id) {
        Job_Id = job_Id;
    }

    public void setLat(String lat) {
        Lat = lat;
    }

    public void setLong(String aLong) {
        Long = aLong;
    }

    public void setStatus_Id(String status_Id) {
        statusId = status_Id;
    }

    public void setTime_stamp(String time_stamp) {
        Time_stamp = time_stamp;
    }

    public void setTransport_Id(String transport_Id) {
        Transport_Id = transport_Id;
    }

    /**
     * Description is declared after the methods, but it is an ordinary instance field like the
     * others, read by getDescription and written by setDescription.
     */
    private  String Description;


}
