package com.brirabex.videostatus.videodetails.model;

import com.google.gson.annotations.SerializedName;

/**
 * Request body for the videos related to one video.
 */
public class RelatedVideoRequest {

    /**
     * Sent as the JSON key video_id; Gson reads the private field directly.
     */
    @SerializedName("video_id")
    private int videoId;

    public RelatedVideoRequest(int videoId) {
        this.videoId = videoId;
    }

}
