package com.lzy.okgo.cache;

/** Stand-in for OkGo's cache modes (see OkGo): the app only asks for no cache. */
public enum CacheMode {
    NO_CACHE
}
