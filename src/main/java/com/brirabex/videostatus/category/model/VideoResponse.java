/*
 * Holds one parsed page of videos: the data list plus a count read from the response. Each Video
 * carries the fields VideoAdapter shows, and a local type field lets the adapter keep a loading
 * placeholder in the same list as real videos. Video implements Serializable, so whole Video
 * objects can be written with Java serialization.
 */
package com.brirabex.videostatus.category.model;

import com.brirabex.videostatus.widget.ApiResponse;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class VideoResponse extends ApiResponse {
    /**
     * Null when the data key is absent from the response.
     */
    @SerializedName("data")
    private List<Video> videos;
    @SerializedName("count")
    private int count;

    public List<Video> getVideos() {
        return videos;
    }

    public int getCount() {
        return count;
    }

    public static class Video implements Serializable {
        @SerializedName("id")
        private int id;
        @SerializedName("category_name")
        private String categoryName;
        @SerializedName("language_name")
        private String languageName;
        @SerializedName("language_id")
        private int languageId;
        @SerializedName("size")
        private String size;
        @SerializedName("path")
        private String path;
        @SerializedName("thumbnail")
        private String thumbnail;
        @SerializedName("title")
        private String title;
        /**
         * VideoAdapter shows the video-of-the-day label only when this is 1.
         */
        @SerializedName("video_of_day")
        private int videoOfDay;
        /**
         * Kept as a string and inserted as is into the view-count text.
         */
        @SerializedName("view")
        private String view;
        // 1 = regular video, 2 = loading placeholder
        private int type = 1;

        /**
         * Gson builds each parsed Video through this no-argument constructor, so parsed videos
         * have type 1 unless the JSON carries a type key.
         */
        public Video() {
            this(1);
        }
        /**
         * VideoAdapter.showLoading creates placeholders with type 2; their other fields stay null
         * or 0 and are not shown, since the progress row is left unbound.
         */
        public Video(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setCategoryName(String categoryName) {
            this.categoryName = categoryName;
        }

        public String getCategoryName() {
            return categoryName;
        }

        public void setLanguageId(int languageId) {
            this.languageId = languageId;
        }

        public void setSize(String size) {
            this.size = size;
        }

        public int getId() {
            return id;
        }

        public void setVideoOfDay(int videoOfDay) {
            this.videoOfDay = videoOfDay;
        }

        public void setLanguageName(String languageName) {
            this.languageName = languageName;
        }

        public String getSize() {
            return size;
        }

        public String getLanguageName() {
            return languageName;
        }

        public int getLanguageId() {
            return languageId;
        }

        public String getPath() {
            return path;
        }

        public void setPath(String path) {
            this.path = path;
        }

        public void setThumbnail(String thumbnail) {
            this.thumbnail = thumbnail;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getThumbnail() {
            return thumbnail;
        }

        public String getTitle() {
            return title;
        }

        public int getVideoOfDay() {
            return videoOfDay;
        }

        public void setView(String view) {
            this.view = view;
        }

        public String getView() {
            return view;
        }
    }
}
