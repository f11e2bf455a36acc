package com.lzy.okgo.callback;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Stand-in for OkGo's string callback (see OkGo). Called on the main thread: onSuccess with the
 * body of a 2xx reply, else onError; onAfter after either.
 */
public abstract class StringCallback {

    public abstract void onSuccess(String s, Call call, Response response);

    public void onError(Call call, Response response, Exception e) {
    }

    public void onAfter(String s, Exception e) {
    }

    public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
    }
}
