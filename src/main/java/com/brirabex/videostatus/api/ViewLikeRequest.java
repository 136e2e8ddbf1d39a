/*
 * JSON body for recording a view or a like on a video; the setters fill it one field at a time
 * before it is posted to save-viewlike.
 */
package com.brirabex.videostatus.api;

import com.google.gson.annotations.SerializedName;

public class ViewLikeRequest {

    @SerializedName("video_id")
    private int videoId;

    @SerializedName("phone_id")
    private String phoneId;

    @SerializedName("type")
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
