package com.garrilix.common.network

enum class Status { LOADING, SUCCESS, ERROR }

class PageState<T>(val status: Status, val data: T?, val message: String? = null)

/** A page whose load can be retried (the error view's retry). */
interface ListState {
    fun onRetry()
}
