/*
 * Wrapper for a chat-contact list reply, with the list under key data plus message and status
 * strings.
 */
package com.eltatec.fourwork.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ChatUserList {
    /**
     * Stays null when the data key is absent, so callers should check before iterating.
     */
    @Expose
    @SerializedName("data")
    ArrayList<ChatUserArrayList> chatUserArrayLists;

    @Expose
    @SerializedName("message")
    String message;

    /**
     * This class does not extend BaseApiResponse, so success is judged by reading this raw status
     * string, not isSuccessResponse.
     */
    @Expose
    @SerializedName("status")

    String status;

    public ArrayList<ChatUserArrayList> getChatUserArrayLists() {
        return chatUserArrayLists;
    }

    public String getMessage() {
        return message;
    }

    public String getStatus() {
        return status;
    }

    public void setChatUserArrayLists(ArrayList<ChatUserArrayList> chatUserArrayLists) {
        this.chatUserArrayLists = chatUserArrayLists;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
