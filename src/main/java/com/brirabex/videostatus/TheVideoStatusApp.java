/*
 * Application subclass that holds the process-wide instance and lazily built shared objects.
 * onCreate stores the instance and starts OneSignal; getHttpClient and getGson build their object
 * on the first call and return the same one afterwards.
 */
package com.brirabex.videostatus;

import androidx.collection.ArrayMap;
import okhttp3.OkHttpClient;

import android.app.Application;
import android.content.Context;

import com.brirabex.videostatus.api.GsonHolder;
import com.brirabex.videostatus.api.HttpConfig;
import com.google.gson.Gson;
import com.onesignal.OneSignal;

import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

public class TheVideoStatusApp extends Application {


    /**
     * Null until onCreate runs, so getInstance returns null to any code that runs earlier, such as
     * attachBaseContext.
     */
    private static TheVideoStatusApp instance = null;
    private OkHttpClient httpClient;
    private Gson gson;

    public static TheVideoStatusApp getInstance() {
        return instance;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex is installed here, before onCreate, so classes in secondary dex files can load
        // by then.
        androidx.multidex.MultiDex.install(this);
    }


    public OkHttpClient getHttpClient() {
        // Built once with a JSON content type, a Connection: close header, 60-second read and
        // connect timeouts, and a hostname check that defers to the platform's default verifier.
        if (this.httpClient == null) {
            HttpConfig.HttpClientBuilder httpClientBuilder = new HttpConfig.HttpClientBuilder();
            ArrayMap<String, String> headers = new ArrayMap<>();
            headers.put("Content-Type", "application/json");
            headers.put("Connection", "close");
            httpClientBuilder.setHeaders(headers);
            this.httpClient = httpClientBuilder.setReadTimeout(60, TimeUnit.SECONDS).setHostnameVerifier(new HostnameVerifier() {
                @Override
                public boolean verify(String hostname, SSLSession session) {
                    return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
                }
            }).setConnectTimeout(60, TimeUnit.SECONDS).build();

        }
        return this.httpClient;
    }

    public Gson getGson() {
        if (this.gson == null) {
            this.gson = new GsonHolder.GsonProvider().createGson();
        }
        return this.gson;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // OneSignal starts without a location prompt, shows pushes as notifications even while the
        // app is in front, and unsubscribes the device when notifications are turned off.
        OneSignal.startInit(this)
                .autoPromptLocation(false)
                .inFocusDisplaying(OneSignal.OSInFocusDisplayOption.Notification)
                .unsubscribeWhenNotificationsAreDisabled(true)
                .init();
    }
}
