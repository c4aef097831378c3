/*
 * One chat message as received from JSON: id, text, date, photo, and the receiver's and sender's
 * ids and names. Gson annotations map camelCase keys onto capitalized underscore field names, and
 * each field has a matching getter and setter.
 */
package com.eltatec.fourwork.models.chatting;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Serializable lets an instance go through Java object serialization; every field is a String,
 * which is itself Serializable.
 */
public class ChatMessage implements Serializable {

    @Expose
    @SerializedName("id")
    private String Id;

    @Expose
    @SerializedName("msg")
    private String Msg;


    /**
     * msgDate is kept as the raw string from the server; no date parsing or format check happens
     * in this class.
     */
    @Expose
    @SerializedName("msgDate")
    private String Msg_Date;

    @Expose
    @SerializedName("photo")
    private String Photo;

    /**
     * Receiver and sender each come as an id and a separate display name, and nothing here checks
     * that the two agree.
     */
    @Expose
    @SerializedName("receiverId")
    private String Receiver_Id;
    @Expose
    @SerializedName("receiverName")
    private String Receiver_Name;
    @Expose
    @SerializedName("senderId")
    private String Sender_Id;
    @Expose
    @SerializedName("senderName")
    private String Sender_Name;

    public String getId() {
        return Id;
    }

    public String getMsg() {
        return Msg;
    }

    public String getMsg_Date() {
        return Msg_Date;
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

    public void setId(String id) {
        Id = id;
    }

    public void setMsg(String msg) {
        Msg = msg;
    }

    public void setMsg_Date(String msg_Date) {
        Msg_Date = msg_Date;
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
}
