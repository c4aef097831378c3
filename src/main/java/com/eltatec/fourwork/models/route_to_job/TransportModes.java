/*
 * Maps one transport option from JSON, through Gson field annotations, into strings for id, name,
 * description and cost per mile.
 */
package com.eltatec.fourwork.models.route_to_job;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TransportModes {
        @SerializedName("id")
        @Expose
        private String Id;
        @SerializedName("name")
        @Expose
        private String Name;
        /**
         * The JSON key description lands in the field Message, which is read through getMessage
         * and written through setMessage.
         */
        @SerializedName("description")
        @Expose
        private String Message;
        /**
         * The cost arrives as a string, so a caller must parse it before multiplying by a
         * distance; the field is named costParMiles while the key is costPerMiles.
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
