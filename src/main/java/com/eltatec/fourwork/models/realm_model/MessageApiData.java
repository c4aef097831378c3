/*
 * Holds one chat message as strings for sender, receiver, text and time, plus an identifier;
 * setters store values and getters return them unchanged.
 */
package com.eltatec.fourwork.models.realm_model;

public class MessageApiData {

    private String Receiver;
    private  String Sender;
    private   String Message;
    private  String Time;
    /**
     * Unlike the other fields, uniqueId starts as an empty string rather than null, so getUniqueId
     * returns non-null until a null is set explicitly; it is also package-private.
     */
    String uniqueId="";

    public String getMessage() {
        return Message;
    }

    public String getReceiver() {
        return Receiver;
    }

    public String getSender() {
        return Sender;
    }

    public String getTime() {
        return Time;
    }

    public String getUniqueId() {
        return uniqueId;
    }

    public void setMessage(String message) {
        Message = message;
    }

    public void setReceiver(String receiver) {
        Receiver = receiver;
    }

    public void setSender(String sender) {
        Sender = sender;
    }

    public void setTime(String time) {
        Time = time;
    }

    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }
}
