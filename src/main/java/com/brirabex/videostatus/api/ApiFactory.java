package com.brirabex.videostatus.api;

import retrofit2.Retrofit;

import com.brirabex.videostatus.TheVideoStatusApp;

public class ApiFactory {

    public static ApiService createApi() {

        ApiService apiService = new Retrofit.Builder()
                .baseUrl("http://api.example/public/index.php/api/")
                .addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create())
                .client(TheVideoStatusApp.getInstance().getHttpClient())
                .build()
                .create(ApiService.class);
        return apiService;
    }
}
