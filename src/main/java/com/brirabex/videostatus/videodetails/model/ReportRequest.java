package com.brirabex.videostatus.videodetails.model;

import com.google.gson.annotations.SerializedName;

/**
 * Request body reporting a video: the report type chosen and the user's message.
 */
public class ReportRequest {

    /**
     * An unset id is sent as 0, and by default Gson leaves out a null type or message.
     */
    @SerializedName("video_id")
    private int videoId;
    @SerializedName("type")
    private String type;
    @SerializedName("message")
    private String message;

    public void setVideoId(int videoId) {
        this.videoId = videoId;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setMessage(String message) {
        this.message = message;
    }

}
