/*
 * Adapts the update library's HttpManager interface to OkGo: GET and POST send the params map and
 * return the body string, and download saves a file while relaying progress. Every failure is
 * reported with the same fixed "异常" message, so status and body details are not passed on.
 */
package com.garrilix.feed.update;

import androidx.annotation.NonNull;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.vector.update_app.HttpManager;

import java.io.File;
import java.util.Map;

public class OkGoUpdateHttpUtil implements HttpManager {

    @Override
    public void asyncGet(@NonNull String url, @NonNull Map<String, String> params, @NonNull HttpManager.Callback callBack) {
        OkGo.<String>get(url).params(params)
            .execute(new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    callBack.onResponse(response.body());
                }

                @Override
                public void onError(Response<String> response) {
                    // Runs OkGo's default error handling first, then notifies the caller.
                    super.onError(response);
                    callBack.onError("异常");
                }
            });
    }

    @Override
    public void asyncPost(@NonNull String url, @NonNull Map<String, String> params, @NonNull HttpManager.Callback callBack) {
        OkGo.<String>post(url).params(params)
                .execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                callBack.onResponse(response.body());
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                callBack.onError("异常");
            }
        });
    }

    @Override
    public void download(@NonNull String url, @NonNull String path, @NonNull String fileName, @NonNull HttpManager.FileCallback callback) {
        // OkGo's FileCallback handles saving to path and fileName. onBefore fires after OkGo's
        // onStart. Progress is reported as the completed fraction plus the total size.
        OkGo.<File>get(url).execute(new com.lzy.okgo.callback.FileCallback(path,fileName) {
            @Override
            public void onSuccess(Response<File> response) {
                callback.onResponse(response.body());
            }

            @Override
            public void downloadProgress(Progress progress) {
                super.downloadProgress(progress);
                // For example, halfway through a 2,000,000-byte file this reports 0.5 and 2000000.
                callback.onProgress(progress.fraction, progress.totalSize);
            }

            @Override
            public void onError(Response<File> response) {
                super.onError(response);
                callback.onError("异常");
            }

            @Override
            public void onStart(Request<File, ? extends Request> request) {
                super.onStart(request);
                // Lets the caller prepare its progress UI before any bytes arrive.
                callback.onBefore();
            }
        });
    }

}
