/*
 * Sets up an OkHttp builder to use the platform's default trusted certificates for TLS and the
 * platform's default hostname check.
 */
package com.brirabex.videostatus.api;

import okhttp3.OkHttpClient;

import java.security.KeyStore;
import java.security.SecureRandom;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class SslConfig {


    public static void applyDefaultTrust(OkHttpClient.Builder httpClient) {
        try {
            TrustManagerFactory trustManagerFactory =
                    TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // Passing a null KeyStore makes the factory load the system's default trusted
            // certificates.
            trustManagerFactory.init((KeyStore) null);
            final TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();

            final SSLContext sslContext = SSLContext.getInstance("SSL");
            sslContext.init(null, trustManagers, new SecureRandom());
            // OkHttp needs the trust manager together with the socket factory; the first manager
            // returned is cast to X509TrustManager.
            httpClient.sslSocketFactory(sslContext.getSocketFactory(), (X509TrustManager) trustManagers[0]);
            httpClient.hostnameVerifier(new HostnameVerifier() {
                @Override
                public boolean verify(String hostname, SSLSession sslSession) {
                    // Hands each hostname check to the default verifier of HttpsURLConnection.
                    return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, sslSession);
                 }
            });
        } catch (Exception e) {
            // Any setup failure, such as an unknown algorithm, is rethrown as unchecked, so
            // building the client stops instead of going on without this setup.
            throw new RuntimeException(e);
        }
    }

}
