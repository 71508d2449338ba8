// Stand-in for OkGo (not served by a registry): a request with form/query params, executed on OkHttp's threads.
package com.lzy.okgo.request.base;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.Response;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;

public abstract class Request<T, R extends Request> {
    protected final String url;
    protected final Map<String, String> params = new LinkedHashMap<>();

    protected Request(String url) {
        this.url = url;
    }

    @SuppressWarnings("unchecked")
    public R params(Map<String, String> params) {
        this.params.putAll(params);
        return (R) this;
    }

    protected abstract okhttp3.Request build();

    /** onStart runs at once on the caller's (main) thread; the rest is posted to the main thread. */
    public void execute(AbsCallback<T> callback) {
        callback.onStart(this);
        OkGo.client.newCall(build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                OkGo.runOnMain(() -> callback.onError(new Response<>(null)));
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) {
                try (okhttp3.Response r = response) {
                    if (!r.isSuccessful()) throw new IOException("HTTP " + r.code());
                    T body = callback.convertResponse(r);
                    OkGo.runOnMain(() -> callback.onSuccess(new Response<>(body)));
                } catch (Throwable t) {
                    OkGo.runOnMain(() -> callback.onError(new Response<>(null)));
                }
            }
        });
    }
}
