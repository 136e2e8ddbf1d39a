package com.brirabex.videostatus.api;

import c.m;

import com.brirabex.videostatus.TheVideoStatusApp;

public class ApiFactory {

    public static ApiService createApi() {

        ApiService apiService = new m.a_2()
                .a("http://api.example/public/index.php/api/")
                .a(c.a.a.a_2.a())
                .a(TheVideoStatusApp.getInstance().getHttpClient())
                .a()
                .a(ApiService.class);
        return apiService;
    }
}
