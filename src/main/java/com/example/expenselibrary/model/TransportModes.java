/*
 * One transport mode as read from JSON: id, name, description and cost per mile, all kept as
 * strings.
 */
package com.example.expenselibrary.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TransportModes {

    @SerializedName("id")
    @Expose
    private String Id;
    /**
     * The JSON key description fills the field Message, so getMessage returns the description
     * text.
     */
    @SerializedName("description")
    @Expose
    private String Message;
    @SerializedName("name")
    @Expose
    private String Name;
    /**
     * The key costPerMiles fills costParMiles. It is text, so callers parse it before multiplying
     * it by a mileage.
     */
    @SerializedName("costPerMiles")
    @Expose
    private String costParMiles;

    public String getCostParMiles() {
        return costParMiles;
    }

    public String getId() {
        return Id;
    }

    public String getMessage() {
        return Message;
    }

    public String getName() {
        return Name;
    }

    public void setCostParMiles(String costParMiles) {
        this.costParMiles = costParMiles;
    }

    public void setId(String id) {
        Id = id;
    }

    public void setMessage(String message) {
        Message = message;
    }

    public void setName(String name) {
        Name = name;
    }
}
