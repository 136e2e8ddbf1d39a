package com.brirabex.videostatus.search.model;

import com.google.gson.annotations.SerializedName;

/**
 * Request body for the videos whose title contains the keyword.
 */
public class SearchRequest {

    @SerializedName("keyword")
    private String keyword;

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

}
