/*
 * Sends the request on a client made from a copy of OkHttpUtils' shared builder, where each
 * timeout above zero overrides the shared one; POST carries an empty body, and a failure, a
 * non-2xx reply or an unreadable body reaches onError.
 */
package com.zhy.http.okhttp.request;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Stand-in (see OkHttpUtils): one request with its own timeouts; the callback runs on the main
 * thread, with the body of a 2xx reply or else an error.
 */
public class RequestCall {

    private final String method;
    private final String url;
    private long connTimeOut, readTimeOut, writeTimeOut;

    public RequestCall(String method, String url) {
        this.method = method;
        this.url = url;
    }

    public RequestCall connTimeOut(long millis) {
        connTimeOut = millis;
        return this;
    }

    public RequestCall readTimeOut(long millis) {
        readTimeOut = millis;
        return this;
    }

    public RequestCall writeTimeOut(long millis) {
        writeTimeOut = millis;
        return this;
    }

    public void execute(final StringCallback callback) {
        OkHttpClient.Builder builder = OkHttpUtils.getOkHttpClient().newBuilder();
        if (connTimeOut > 0) builder.connectTimeout(connTimeOut, TimeUnit.MILLISECONDS);
        if (readTimeOut > 0) builder.readTimeout(readTimeOut, TimeUnit.MILLISECONDS);
        if (writeTimeOut > 0) builder.writeTimeout(writeTimeOut, TimeUnit.MILLISECONDS);
        RequestBody body = "POST".equals(method) ? RequestBody.create(null, new byte[0]) : null;
        Request request = new Request.Builder().url(url).method(method, body).build();
        builder.build().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(callback, call, null, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    String body = response.body().string();
                    deliver(callback, call, body, response.isSuccessful() ? null
                            : new IOException("HTTP " + response.code()));
                } catch (IOException e) {
                    deliver(callback, call, null, e);
                }
            }
        });
    }

    private static void deliver(final StringCallback callback, final Call call, final String body,
                                final Exception e) {
        OkHttpUtils.getDelivery().post(new Runnable() {
            @Override
            public void run() {
                if (e == null) {
                    callback.onResponse(body);
                } else {
                    callback.onError(call, e);
                }
            }
        });
    }
}
