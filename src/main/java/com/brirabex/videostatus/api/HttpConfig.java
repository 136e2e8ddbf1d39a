package com.brirabex.videostatus.api;

import a.x;

import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;

public class HttpConfig {
    public static class HttpClientBuilder {
        private x.a_2 okHttpBuilder;

        public HttpClientBuilder() {
            okHttpBuilder = (new x.a_2()).a(true);
            this.setConnectTimeout(90L, TimeUnit.SECONDS);
        }

        public HttpConfig.HttpClientBuilder useDefaultTrust() {
            SslConfig.applyDefaultTrust(okHttpBuilder);
            return this;
        }

        public HttpConfig.HttpClientBuilder setConnectTimeout(long timeout, TimeUnit timeUnit) {
            okHttpBuilder.a(timeout, timeUnit);
            return this;
        }

        public HttpConfig.HttpClientBuilder setHeaders(androidx.b.a_2<String, String> headersMap) {
            // The interceptor is created but not attached to the client builder.
            new HeaderInterceptor(headersMap);
            return this;
        }


        public HttpConfig.HttpClientBuilder setHostnameVerifier(HostnameVerifier hostnameVerifier) {
            okHttpBuilder.a(hostnameVerifier);
            return this;
        }

        public x build() {
            return okHttpBuilder.a();
        }

        public HttpConfig.HttpClientBuilder setReadTimeout(long timeout, TimeUnit timeUnit) {
            okHttpBuilder.b(timeout, timeUnit);
            return this;
        }


    }
}
