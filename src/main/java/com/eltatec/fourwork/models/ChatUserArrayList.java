/*
 * One chat contact entry as parsed from JSON, holding an engineer's id, name, image URL and a
 * message count.
 */
package com.eltatec.fourwork.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ChatUserArrayList {



    @Expose
    @SerializedName("engineerId")

    String engineer_id;

    @Expose
    @SerializedName("engineerName")
    String engineer_name;

    @Expose
    @SerializedName("imageUrl")

    String image_url;

    /**
     * Unlike the three fields above it has no Gson annotations; as an int it starts at 0 until
     * setMsg_count is called.
     */
    int msg_count;



    public String getEngineer_id() {
        return engineer_id;
    }

    public String getEngineer_name() {
        return engineer_name;
    }

    public String getImage_url() {
        return image_url;
    }

    public int getMsg_count() {
        return msg_count;
    }

    public void setEngineer_id(String engineer_id) {
        this.engineer_id = engineer_id;
    }

    public void setEngineer_name(String engineer_name) {
        this.engineer_name = engineer_name;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public void setMsg_count(int msg_count) {
        this.msg_count = msg_count;
    }
}
