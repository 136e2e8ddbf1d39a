package com.brirabex.videostatus.search.model;

import com.brirabex.videostatus.widget.ApiResponse;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * The search keywords the server suggests.
 */
public class SearchListResponse extends ApiResponse {

    @SerializedName("data")
    private List<SearchData> data;

    public List<SearchData> getData() {
        return data;
    }

    /**
     * Serializable so a keyword can be passed to the search screen in an Intent.
     */
    public static class SearchData implements Serializable {
        @SerializedName("keyword")
        private String keyword;

        public SearchData() {
        }

        public String getKeyword() {
            return keyword;
        }

        public void setKeyword(String keyword) {
            this.keyword = keyword;
        }
    }

}
