package com.zhy.http.okhttp.callback;

import okhttp3.Call;

/** Stand-in (see OkHttpUtils): the reply's body as text, or the error; on the main thread. */
public abstract class StringCallback {

    public abstract void onError(Call call, Exception e);

    public abstract void onResponse(String response);
}
