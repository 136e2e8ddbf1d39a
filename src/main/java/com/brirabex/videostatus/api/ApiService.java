/*
 * Declares the backend endpoints as a Retrofit interface. ApiFactory turns it into a live proxy,
 * and each method returns a Call that the caller runs with enqueue or execute. Paths are relative
 * to the base URL set there. Any @Body object is turned into JSON by the Gson converter.
 */
package com.brirabex.videostatus.api;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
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
    Call<ApiResponse> registerNotification(@Body RegisterRequest registerRequest);

    @POST("save-viewlike")
    Call<ApiResponse> saveViewLike(@Body ViewLikeRequest viewLikeRequest);

    @POST("popular-video")
    Call<VideoResponse> getPopularVideoList(
            @Body PopularVideoRequest popularVideoRequest);

    @GET("ids-list")
    Call<ConfigResponse> getIdsList();

    /**
     * This POST and a few others send no body at all, so the server receives an empty request and
     * the data comes only in the response.
     */
    @POST("category-lang")
    Call<CategoryFilter> getCategoryLanguages();

    @POST("search-list")
    Call<SearchListResponse> getSearchList();

    @POST("video-list")
    Call<VideoResponse> getVideoList(
            @Body CategoryRequest categoryRequest);

    @POST("related-video")
    Call<VideoResponse> getRelatedVideos(@Body RelatedVideoRequest relatedVideoRequest);

    @POST("trending-video")
    Call<VideoResponse> getTrendingVideos();

    @POST("search-video")
    Call<VideoResponse> searchVideos(
            @Body SearchRequest searchRequest);

    /**
     * A raw RequestBody skips the Gson converter and is sent as-is, so the caller chooses its
     * content type and bytes.
     */
    @POST("video-upload")
    Call<ApiResponse> uploadVideo(
            @Body RequestBody file);

    @POST("reports")
    Call<ApiResponse> reportVideo(@Body ReportRequest reportRequest);

}
