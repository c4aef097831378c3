/*
 * Holds one calendar event as plain values: an id, a date, start and end times and a name, all
 * kept as strings, plus an int image. Two constructors differ only in whether they set the image.
 * Each getter returns its field as stored, and each setter replaces it with no checks or parsing.
 */
package com.lorvenia.vatsal.mydynamiccalendar;

public class EventModel {

    private String id;
    /**
     * Date and times are stored as given, so no format is enforced here and null is accepted.
     */
    private String strDate;
    private String strStartTime;
    private String strEndTime;
    private String strName;
    /**
     * Starts at -1; the five-argument constructor keeps that value, and only the six-argument
     * constructor or setImage changes it.
     */
    private int image = -1;

    public EventModel(String id, String strDate, String strStartTime, String strEndTime, String strName) {
        this.id = id;
        this.strDate = strDate;
        this.strStartTime = strStartTime;
        this.strEndTime = strEndTime;
        this.strName = strName;
    }

    public EventModel(String id, String strDate, String strStartTime, String strEndTime, String strName, int image) {
        this.id = id;
        this.strDate = strDate;
        this.strStartTime = strStartTime;
        this.strEndTime = strEndTime;
        this.strName = strName;
        this.image = image;
    }

    public String getId() {
        return id;
    }

    public int getImage() {
        return image;
    }

    public String getStrDate() {
        return strDate;
    }

    public String getStrEndTime() {
        return strEndTime;
    }

    public String getStrName() {
        return strName;
    }

    public String getStrStartTime() {
        return strStartTime;
    }

    /**
     * Setters overwrite in place, so an id can change after creation.
     */
    public void setId(String id) {
        this.id = id;
    }

    public void setImage(int image) {
        this.image = image;
    }

    public void setStrDate(String strDate) {
        this.strDate = strDate;
    }

    public void setStrEndTime(String strEndTime) {
        this.strEndTime = strEndTime;
    }

    public void setStrName(String strName) {
        this.strName = strName;
    }

    public void setStrStartTime(String strStartTime) {
        this.strStartTime = strStartTime;
    }
}
