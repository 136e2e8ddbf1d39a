package com.brirabex.videostatus;

import com.google.gson.annotations.SerializedName;

/**
 * Request body for a page of the popular videos.
 */
public class PopularVideoRequest {

    @SerializedName("page")
    private int page;

    public void setPage(int page) {
        this.page = page;
    }

}
