/*
 * Request body for setDeviceDetails, filled through setters. Gson serializes it under the
 * @SerializedName keys, together with the fields inherited from BaseApiRequest.
 */
package com.eltatec.fourwork.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Device description and FCM token sent after a successful sign-in, so the server can push to
 * this device.
 */
public class DeviceDetailsApiRequest extends BaseApiRequest {
    @Expose
    @SerializedName("deviceName")
    private String deviceName;

    @Expose
    @SerializedName("deviceOS")
    private String deviceOS;

    @Expose
    @SerializedName("deviceVersion")
    private String deviceVersion;

    @Expose
    @SerializedName("deviceType")
    private String deviceType;

    /**
     * If no token is set, the field stays null and, under Gson's default settings, is left out, so
     * the body carries no push token.
     */
    @Expose
    @SerializedName("fcmToken")
    private String fcmToken;

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setDeviceOS(String deviceOS) {
        this.deviceOS = deviceOS;
    }

    public void setDeviceVersion(String deviceVersion) {
        this.deviceVersion = deviceVersion;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setFcmToken(String fcmToken) {
        this.fcmToken = fcmToken;
    }
}
