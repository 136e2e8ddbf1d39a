/*
 * Adds a fixed set of headers to every outgoing OkHttp request before passing it on down the
 * chain.
 */
package com.brirabex.videostatus.api;

import androidx.collection.ArrayMap;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Interceptor;

import java.io.IOException;

public class HeaderInterceptor implements Interceptor {

    /**
     * Kept by reference, so entries put into the map later show up on the next request.
     */
    protected ArrayMap<String, String> headers;

    public HeaderInterceptor(ArrayMap<String, String> headers) {
        this.headers = headers;
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request original = chain.request();

        Request.Builder requestBuilder = original.newBuilder();
        for (String headerKey : headers.keySet()) {
            // addHeader appends rather than replaces, so a header the request already carries is
            // sent twice, once with each value.
            requestBuilder.addHeader(headerKey, headers.get(headerKey));
        }

        Request request = requestBuilder.build();
        return chain.proceed(request);
    }
}
