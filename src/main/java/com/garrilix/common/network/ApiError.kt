package com.garrilix.common.network

/** A failed request: the server's code and msg, or [NET_ERROR] when no answer could be read. */
class ApiError(val code: Int, val errMsg: String) {
    companion object {
        const val NET_ERROR = -1
    }
}
