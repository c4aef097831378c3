/*
 * Adds the list of transport modes to the base response. Gson reads it from the JSON key
 * transportType, and it is null when that key is missing, so check before iterating.
 */
package com.example.expenselibrary.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TransportModesResponseWrapper extends BaseApiResponse {
    @SerializedName("transportType")
    @Expose
    List<TransportModes> transportTypes;

    public List<TransportModes> getTransportTypes() {
        return transportTypes;
    }

    public void setTransportTypes(List<TransportModes> transportTypes) {
        this.transportTypes = transportTypes;
    }
}
