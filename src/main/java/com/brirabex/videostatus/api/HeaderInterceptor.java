package com.brirabex.videostatus.api;

import a.aa;
import a.ac;
import a.u;

import java.io.IOException;

public class HeaderInterceptor implements u {

    protected androidx.b.a_2<String, String> headers;

    public HeaderInterceptor(androidx.b.a_2<String, String> headers) {
        this.headers = headers;
    }

    @Override
    public ac a(u.a_2 chain) throws IOException {
        aa original = chain.a();

        aa.a_2 requestBuilder = original.e();
        for (String headerKey : headers.keySet()) {
            requestBuilder.b(headerKey, headers.get(headerKey));
        }

        aa request = requestBuilder.a();
        return chain.a(request);
    }
}
