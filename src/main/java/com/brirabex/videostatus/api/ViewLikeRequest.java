package com.brirabex.videostatus.api;

import com.google.a.a.c_2;

public class ViewLikeRequest {

    @c_2(a = "video_id")
    private int videoId;

    @c_2(a = "phone_id")
    private String phoneId;

    @c_2(a = "type")
    private String type;

    public void setVideoId(int videoId) {
        this.videoId = videoId;
    }

    public void setPhoneId(String phoneId) {
        this.phoneId = phoneId;
    }

    public void setType(String type) {
        this.type = type;
    }
}
