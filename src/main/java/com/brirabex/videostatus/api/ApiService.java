package com.brirabex.videostatus.api;

import a.ab;

import c.b.o;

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

    @o(a = "register-notificaton")
    c.b_2<ApiResponse> registerNotification(@c.b.a_2 RegisterRequest registerRequest);

    @o(a = "save-viewlike")
    c.b_2<ApiResponse> saveViewLike(@c.b.a_2 ViewLikeRequest viewLikeRequest);

    @o(a = "popular-video")
    c.b_2<VideoResponse> getPopularVideoList(
            @c.b.a_2 PopularVideoRequest popularVideoRequest);

    @c.b.f(a = "ids-list")
    c.b_2<ConfigResponse> getIdsList();

    @o(a = "category-lang")
    c.b_2<CategoryFilter> getCategoryLanguages();

    @o(a = "search-list")
    c.b_2<SearchListResponse> getSearchList();

    @o(a = "video-list")
    c.b_2<VideoResponse> getVideoList(
            @c.b.a_2 CategoryRequest categoryRequest);

    @o(a = "related-video")
    c.b_2<VideoResponse> getRelatedVideos(@c.b.a_2 RelatedVideoRequest relatedVideoRequest);

    @o(a = "trending-video")
    c.b_2<VideoResponse> getTrendingVideos();

    @o(a = "search-video")
    c.b_2<VideoResponse> searchVideos(
            @c.b.a_2 SearchRequest searchRequest);

    @o(a = "video-upload")
    c.b_2<ApiResponse> uploadVideo(
            @c.b.a_2 ab file);

    @o(a = "reports")
    c.b_2<ApiResponse> reportVideo(@c.b.a_2 ReportRequest reportRequest);

}
