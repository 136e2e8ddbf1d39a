package com.brirabex.videostatus.widget;

import com.google.gson.annotations.SerializedName;

/**
 * Fields every API response carries; the typed responses extend it.
 */
public class ApiResponse {

    /**
     * A missing "success" key leaves the value false, so an absent key reads as failure.
     */
    @SerializedName("success")
    private boolean success;
    @SerializedName("message")
    private String message;

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

}
