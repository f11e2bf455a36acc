package com.lzy.okgo.model;

import java.util.LinkedHashMap;

/** Stand-in for OkGo's header set (see OkGo): the headers added to every request. */
public class HttpHeaders {
    public final LinkedHashMap<String, String> headersMap = new LinkedHashMap<>();
}
