package com.eltatec.fourwork.models.chatting;

/**
 * One conversation partner, built locally from the stored messages.
 */
public class ConvoUser {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }
}
