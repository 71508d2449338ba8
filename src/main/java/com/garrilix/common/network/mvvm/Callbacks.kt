package com.garrilix.common.network.mvvm

import com.garrilix.common.network.ApiError

class RequestManagerFailKT<T>(val onSuccess: (T?) -> Unit, val onFail: (ApiError) -> Unit = {})

/** Gets the data, or null on failure. */
fun interface ResultCallback<T> {
    fun onResult(data: T?)
}
