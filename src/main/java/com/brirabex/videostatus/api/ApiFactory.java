/*
 * Builds the Retrofit service for the backend API, using Gson for JSON and the app-wide OkHttp
 * client for every request.
 */
package com.brirabex.videostatus.api;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import com.brirabex.videostatus.TheVideoStatusApp;

public class ApiFactory {

    /**
     * Each call builds a new Retrofit instance and service proxy, so callers keep the returned
     * service and reuse it.
     */
    public static ApiService createApi() {

        return new Retrofit.Builder()
                .baseUrl("http://api.example/public/index.php/api/")
                .addConverterFactory(GsonConverterFactory.create())
                .client(TheVideoStatusApp.getInstance().getHttpClient())
                .build()
                .create(ApiService.class);
    }
}
