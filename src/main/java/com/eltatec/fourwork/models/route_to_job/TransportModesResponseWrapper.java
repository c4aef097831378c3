/*
 * Extends the shared API response with a list of transport options.
 */
package com.eltatec.fourwork.models.route_to_job;

import com.eltatec.fourwork.models.BaseApiResponse;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TransportModesResponseWrapper extends BaseApiResponse {
    /**
     * Filled from the JSON key transportType; because it has no initializer, it stays null when
     * that key is absent.
     */
    @Expose
    @SerializedName("transportType")
    List<TransportModes> transportTypes;

    public List<TransportModes> getTransportTypes() {
        return transportTypes;
    }

    public void setTransportTypes(List<TransportModes> transportTypes) {
        this.transportTypes = transportTypes;
    }
}
