package com.brirabex.videostatus.api;

import okhttp3.RequestBody;

import retrofit2.http.POST;

import com.brirabex.videostatus.ConfigResponse;
import com.brirabex.videostatus.PopularVideoRequest;
import com.brirabex.videostatus.category.model.CategoryFilter;
import com.brirabex.videostatus.category.model.CategoryRequest;
import com.brirabex.videostatus.category.model.VideoResponse;
import com.brirabex.videostatus.search.model.SearchListResponse;
import com.brirabex.videostatus.search.model.SearchRequest;
import com.brirabex.videostatus.videodetails.model.RelatedVideoRequest;
import com.brirabex.videostatus.videodetails.model.ReportRequest;
import com.brirabex.videostatus.widget.ApiResponse;

public interface ApiService {

    @POST("register-notificaton")
    retrofit2.Call<ApiResponse> registerNotification(@retrofit2.http.Body RegisterRequest registerRequest);

    @POST("save-viewlike")
    retrofit2.Call<ApiResponse> saveViewLike(@retrofit2.http.Body ViewLikeRequest viewLikeRequest);

    @POST("popular-video")
    retrofit2.Call<VideoResponse> getPopularVideoList(
            @retrofit2.http.Body PopularVideoRequest popularVideoRequest);

    @retrofit2.http.GET("ids-list")
    retrofit2.Call<ConfigResponse> getIdsList();

    @POST("category-lang")
    retrofit2.Call<CategoryFilter> getCategoryLanguages();

    @POST("search-list")
    retrofit2.Call<SearchListResponse> getSearchList();

    @POST("video-list")
    retrofit2.Call<VideoResponse> getVideoList(
            @retrofit2.http.Body CategoryRequest categoryRequest);

    @POST("related-video")
    retrofit2.Call<VideoResponse> getRelatedVideos(@retrofit2.http.Body RelatedVideoRequest relatedVideoRequest);

    @POST("trending-video")
    retrofit2.Call<VideoResponse> getTrendingVideos();

    @POST("search-video")
    retrofit2.Call<VideoResponse> searchVideos(
            @retrofit2.http.Body SearchRequest searchRequest);

    @POST("video-upload")
    retrofit2.Call<ApiResponse> uploadVideo(
            @retrofit2.http.Body RequestBody file);

    @POST("reports")
    retrofit2.Call<ApiResponse> reportVideo(@retrofit2.http.Body ReportRequest reportRequest);

}
