/*
 * Carries the form metadata that UploadActivity serializes with Gson into the upload_data part,
 * with each field's @SerializedName giving its JSON key.
 */
package com.brirabex.videostatus.upload_video;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class VideoUploadRequest    {

    @Expose
    @SerializedName("u_video_language")
    private String language;

    public void setCategory(int category) {
        this.category = category;
    }

    /**
     * Stays 0 if setCategory is never called, since an int cannot be null, whereas an unset String
     * field is omitted by Gson's default settings.
     */
    @Expose
    @SerializedName("u_video_category")
    private int category;

    @Expose
    @SerializedName("u_video_title")
    private String title;

    /**
     * Holds the text produced by formatFileSize, such as "1.5 kB", not a byte count.
     */
    @Expose
    @SerializedName("u_video_size")
    private String size;

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSize(String size) {
        this.size = size;
    }


}
