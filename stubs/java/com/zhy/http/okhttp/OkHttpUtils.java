package com.zhy.http.okhttp;

import android.os.Handler;
import android.os.Looper;

import com.zhy.http.okhttp.builder.RequestBuilder;

import okhttp3.OkHttpClient;

/**
 * Stand-in for the OkHttpUtils HTTP client (not served here): a working replacement written from
 * the app's calls, handing the requests on to okhttp3. Only the members the app calls are here.
 */
public class OkHttpUtils {

    private static final OkHttpClient CLIENT = new OkHttpClient();

    public static RequestBuilder get() {
        return new RequestBuilder("GET");
    }

    public static RequestBuilder post() {
        return new RequestBuilder("POST");
    }

    public static OkHttpClient getOkHttpClient() {
        return CLIENT;
    }

    public static Handler getDelivery() {
        return new Handler(Looper.getMainLooper());
    }
}
