/*
 * JSON body for the notification registration call, holding the registration and device ids under
 * the server's snake_case keys.
 */
package com.brirabex.videostatus.api;

import com.google.gson.annotations.SerializedName;

public class RegisterRequest {

    @SerializedName("register_id")
     String registerId;

    @SerializedName("device_id")
     String deviceId;

    public RegisterRequest(String registerId, String deviceId) {
        this.registerId = registerId;
        this.deviceId = deviceId;
    }
}
