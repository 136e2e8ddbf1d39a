package com.brirabex.videostatus.api;

import com.google.a.a.c_2;

public class RegisterRequest {

    @c_2(a = "register_id")
     String registerId;

    @c_2(a = "device_id")
     String deviceId;

    public RegisterRequest(String registerId, String deviceId) {
        this.registerId = registerId;
        this.deviceId = deviceId;
    }
}
