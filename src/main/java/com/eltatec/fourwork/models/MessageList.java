/*
 * Chat message list reply: a data list of ChatMessage plus message and status strings.
 */
package com.eltatec.fourwork.models;

import com.eltatec.fourwork.models.chatting.ChatMessage;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class MessageList {


    ArrayList<ChatMessage> data;

    /**
     * The field name is capitalized, so this annotation is what links it to the lowercase message
     * key; under Gson's default naming, data and status match their keys by field name alone.
     */
    @Expose
    @SerializedName("message")
    String Message;
    String status;

    public ArrayList<ChatMessage> getData() {
        return data;
    }

    public String getMessage() {
        return Message;
    }

    public String getStatus() {
        return status;
    }

    public void setData(ArrayList<ChatMessage> data) {
        this.data = data;
    }

    public void setMessage(String message) {
        Message = message;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
