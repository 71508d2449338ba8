/*
 * Posts to api/config with no fields. A non-null answer is stored as the shared config, and its
 * token is set on the account helper. Either way the callback then fires on the main thread.
 */
package com.garrilix.common.network

import unnamed.AccountHelper
import unnamed.AppConfig

/** Loads the app config (/api/config) into [AppConfig.config] and the account token. */
class CommonRequest {
    interface Callback<T> {
        fun onSuccess(data: T?, code: Int, msg: String)
        fun onError(isNetError: Boolean, code: Int, msg: String)
    }

    fun request(cb: Callback<Any>) {
        HttpClient.request<AppConfig>("api/config", emptyMap(), AppConfig::class.java, {
            if (it != null) {
                AppConfig.config = it
                AccountHelper.getInstance().token = it.token
            }
            // onSuccess fires even when data is null, always with code 0 and an empty message;
            // isNetError below is true for both a transport failure and an unreadable body.
            cb.onSuccess(it, 0, "")
        }, { cb.onError(it.code == ApiError.NET_ERROR, it.code, it.errMsg) })
    }
}
