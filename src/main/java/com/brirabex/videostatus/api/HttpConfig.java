/*
 * Fluent wrapper around OkHttpClient.Builder. Each setter changes the wrapped builder and returns
 * this, and build turns the settings into a client.
 */
package com.brirabex.videostatus.api;

import androidx.collection.ArrayMap;
import okhttp3.OkHttpClient;

import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;

public class HttpConfig {
    public static class HttpClientBuilder {
        private OkHttpClient.Builder okHttpBuilder;

        public HttpClientBuilder() {
            // Every client starts with retry on connection failure and a 90 second connect
            // timeout; setConnectTimeout can override the timeout later.
            okHttpBuilder = new OkHttpClient.Builder().retryOnConnectionFailure(true);
            this.setConnectTimeout(90L, TimeUnit.SECONDS);
        }

        /**
         * Installs the platform trust store and a hostname verifier through SslConfig; a later
         * setHostnameVerifier call replaces that verifier, because the last one set wins.
         */
        public HttpConfig.HttpClientBuilder useDefaultTrust() {
            SslConfig.applyDefaultTrust(okHttpBuilder);
            return this;
        }

        public HttpConfig.HttpClientBuilder setConnectTimeout(long timeout, TimeUnit timeUnit) {
            okHttpBuilder.connectTimeout(timeout, timeUnit);
            return this;
        }

        public HttpConfig.HttpClientBuilder setHeaders(ArrayMap<String, String> headersMap) {
            // Each call registers another interceptor, so calling it twice sends the headers from
            // both maps.
            okHttpBuilder.addInterceptor(new HeaderInterceptor(headersMap));
            return this;
        }


        public HttpConfig.HttpClientBuilder setHostnameVerifier(HostnameVerifier hostnameVerifier) {
            okHttpBuilder.hostnameVerifier(hostnameVerifier);
            return this;
        }

        /**
         * Settings changed after this call do not affect the client already returned.
         */
        public OkHttpClient build() {
            return okHttpBuilder.build();
        }

        public HttpConfig.HttpClientBuilder setReadTimeout(long timeout, TimeUnit timeUnit) {
            okHttpBuilder.readTimeout(timeout, timeUnit);
            return this;
        }


    }
}
