/*
 * Checks the app's OkHttp client and the API built by ApiFactory: both timeouts are sixty seconds,
 * and each call sends a JSON content type and Connection: close. A JDK HttpServer on a free port
 * records each request's method and those two headers and answers with an empty success reply.
 * Changing the JVM's proxy port sends the API's requests to it.
 */
package com.brirabex.videostatus.api;

import static org.junit.Assert.assertEquals;

import com.brirabex.videostatus.AppTestBase;
import com.brirabex.videostatus.TheVideoStatusApp;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.OkHttpClient;

import org.junit.Test;

public class HttpClientTest extends AppTestBase {

    @Test
    public void appClientSendsJsonAndCloseHeadersWithSixtySecondTimeouts() throws Exception {
        OkHttpClient client = TheVideoStatusApp.getInstance().getHttpClient();
        assertEquals(60000, client.connectTimeoutMillis());
        assertEquals(60000, client.readTimeoutMillis());

        List<String> seen = new CopyOnWriteArrayList<>();
        // Port 0 lets the system pick a free port, which is read back below.
        HttpServer capture = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        capture.createContext("/", exchange -> {
            seen.add(exchange.getRequestMethod() + " " + exchange.getRequestHeaders().getFirst("Content-Type")
                    + " " + exchange.getRequestHeaders().getFirst("Connection"));
            byte[] body = "{\"success\":true,\"message\":\"ok\",\"data\":[]}".getBytes();
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        capture.start();
        System.setProperty("http.proxyPort", String.valueOf(capture.getAddress().getPort()));
        try {
            ApiService api = ApiFactory.createApi();
            api.getIdsList().execute();
            api.registerNotification(new RegisterRequest("r", "d")).execute();
        } finally {
            capture.stop(0);
        }
        // The POST sends a JSON body, so its content type carries a charset; the GET still names
        // application/json.
        assertEquals(Arrays.asList("GET application/json close", "POST application/json; charset=UTF-8 close"), seen);
    }
}
