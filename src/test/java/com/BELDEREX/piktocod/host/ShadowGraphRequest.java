package com.BELDEREX.piktocod.host;

import com.facebook.GraphRequest;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Host difference: the Facebook SDK asks every connection for chunked streaming. Android's
 * HttpURLConnection sends a GET so asked as a plain GET; the JDK's, which Robolectric gives,
 * refuses to read it. Here the SDK's connections are opened as Android would send them.
 */
@Implements(value = GraphRequest.class, isInAndroidSdk = false)
public class ShadowGraphRequest {

    @Implementation
    protected static HttpURLConnection createConnection(URL url) throws IOException {
        return (HttpURLConnection) url.openConnection();
    }
}
