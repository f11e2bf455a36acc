package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

/** Stand-in (see OkHttpUtils): names the method and the URL of a request. */
public class RequestBuilder {

    private final String method;
    private String url;

    public RequestBuilder(String method) {
        this.method = method;
    }

    public RequestBuilder url(String url) {
        this.url = url;
        return this;
    }

    public RequestCall build() {
        return new RequestCall(method, url);
    }
}
