/*
 * Builds one POST from the stored settings and sends it on a client made from a copy of OkGo's
 * shared builder, so timeouts above zero override the shared ones without changing the shared
 * client; when file params exist the JSON is ignored, and each outcome is posted to OkGo's
 * handler, which calls onSuccess or onError and then onAfter.
 */
package com.lzy.okgo.request;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import java.io.File;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Stand-in for OkGo's POST request (see OkGo): a JSON body from upJson, a multipart body from file
 * params, the per-request timeouts over the client's.
 */
public class PostRequest {

    private final String url;
    private Object tag;
    private String json;
    private final Map<String, File> files = new LinkedHashMap<>();
    private long connTimeOut, readTimeOut, writeTimeOut;

    public PostRequest(String url) {
        this.url = url;
    }

    public PostRequest tag(Object tag) {
        this.tag = tag;
        return this;
    }

    public PostRequest upJson(String json) {
        this.json = json;
        return this;
    }

    public PostRequest params(String key, File file) {
        files.put(key, file);
        return this;
    }

    public PostRequest connTimeOut(long millis) {
        connTimeOut = millis;
        return this;
    }

    public PostRequest readTimeOut(long millis) {
        readTimeOut = millis;
        return this;
    }

    public PostRequest writeTimeOut(long millis) {
        writeTimeOut = millis;
        return this;
    }

    public void execute(final StringCallback callback) {
        OkGo okGo = OkGo.getInstance();
        OkHttpClient.Builder builder = okGo.getOkHttpClient().newBuilder();
        if (connTimeOut > 0) builder.connectTimeout(connTimeOut, TimeUnit.MILLISECONDS);
        if (readTimeOut > 0) builder.readTimeout(readTimeOut, TimeUnit.MILLISECONDS);
        if (writeTimeOut > 0) builder.writeTimeout(writeTimeOut, TimeUnit.MILLISECONDS);

        Request.Builder request = new Request.Builder().url(url).tag(tag).post(body());
        for (Map.Entry<String, String> header : okGo.getCommonHeaders().entrySet()) {
            request.header(header.getKey(), header.getValue());
        }
        builder.build().newCall(request.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(callback, call, null, null, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    String body = response.body().string();
                    if (response.isSuccessful()) {
                        deliver(callback, call, response, body, null);
                    } else {
                        deliver(callback, call, response, null, new IOException("HTTP " + response.code()));
                    }
                } catch (IOException e) {
                    deliver(callback, call, response, null, e);
                }
            }
        });
    }

    private RequestBody body() {
        if (!files.isEmpty()) {
            MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, File> file : files.entrySet()) {
                multipart.addFormDataPart(file.getKey(), file.getValue().getName(),
                        RequestBody.create(MediaType.parse("application/octet-stream"), file.getValue()));
            }
            return multipart.build();
        }
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json == null ? "" : json);
    }

    private static void deliver(final StringCallback callback, final Call call, final Response response,
                                final String body, final Exception e) {
        OkGo.getInstance().getDelivery().post(new Runnable() {
            @Override
            public void run() {
                if (e == null) {
                    callback.onSuccess(body, call, response);
                } else {
                    callback.onError(call, response, e);
                }
                callback.onAfter(body, e);
            }
        });
    }
}
