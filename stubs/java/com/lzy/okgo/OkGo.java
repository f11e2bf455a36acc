package com.lzy.okgo;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.request.PostRequest;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * Stand-in for the OkGo HTTP client (not served here): a working replacement written from the
 * app's calls, handing the requests on to okhttp3. Only the members the app calls are here.
 */
public class OkGo {

    private static OkGo instance;

    private final Handler delivery = new Handler(Looper.getMainLooper());
    private final Map<String, String> commonHeaders = new LinkedHashMap<>();
    private OkHttpClient client = new OkHttpClient();

    /** The stand-in needs nothing of the application: it starts a fresh client. */
    public static void init(Application app) {
        instance = new OkGo();
    }

    public static OkGo getInstance() {
        if (instance == null) {
            instance = new OkGo();
        }
        return instance;
    }

    public static <T> PostRequest post(String url) {
        return new PostRequest(url);
    }

    /** The tag is the stand-in's name for the client; it keeps no request log. */
    public OkGo debug(String tag) {
        return this;
    }

    public OkGo setConnectTimeout(long millis) {
        client = client.newBuilder().connectTimeout(millis, TimeUnit.MILLISECONDS).build();
        return this;
    }

    public OkGo setReadTimeOut(long millis) {
        client = client.newBuilder().readTimeout(millis, TimeUnit.MILLISECONDS).build();
        return this;
    }

    public OkGo setWriteTimeOut(long millis) {
        client = client.newBuilder().writeTimeout(millis, TimeUnit.MILLISECONDS).build();
        return this;
    }

    /** Only NO_CACHE exists here: every request goes to the network, so there is no cache time. */
    public OkGo setCacheMode(CacheMode mode) {
        return this;
    }

    public OkGo setCacheTime(long millis) {
        return this;
    }

    public OkGo addCommonHeaders(HttpHeaders headers) {
        commonHeaders.putAll(headers.headersMap);
        return this;
    }

    public OkHttpClient getOkHttpClient() {
        return client;
    }

    public Map<String, String> getCommonHeaders() {
        return commonHeaders;
    }

    public Handler getDelivery() {
        return delivery;
    }
}
