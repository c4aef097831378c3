/*
 * Serializable holder for sender and receiver ids and names, a photo, message text and a type
 * string, all private strings with plain getters and setters. Unlike ChatMessage it has no Gson
 * annotations, no id and no date, so no JSON key renaming is declared for it.
 */
package com.eltatec.fourwork.models.chatting;

import java.io.Serializable;

public class ChatUser implements Serializable {

    private String Message;
    private String Photo;
    private String Receiver_Id;
    private String Receiver_Name;
    private String Sender_Id;
    private String Sender_Name;
    /**
     * Type is a free-form string, and nothing in this class limits which values it may take.
     */
    private String Type;

    public String getMessage() {
        return Message;
    }

    public String getPhoto() {
        return Photo;
    }

    public String getReceiver_Id() {
        return Receiver_Id;
    }

    public String getReceiver_Name() {
        return Receiver_Name;
    }

    public String getSender_Id() {
        return Sender_Id;
    }

    public String getSender_Name() {
        return Sender_Name;
    }

    public String getType() {
        return Type;
    }

    public void setMessage(String message) {
        Message = message;
    }

    public void setPhoto(String photo) {
        Photo = photo;
    }

    public void setReceiver_Id(String receiver_Id) {
        Receiver_Id = receiver_Id;
    }

    public void setReceiver_Name(String receiver_Name) {
        Receiver_Name = receiver_Name;
    }

    public void setSender_Id(String sender_Id) {
        Sender_Id = sender_Id;
    }

    public void setSender_Name(String sender_Name) {
        Sender_Name = sender_Name;
    }

    public void setType(String type) {
        Type = type;
    }
}
