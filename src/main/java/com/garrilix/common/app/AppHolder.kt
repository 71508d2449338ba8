package com.garrilix.common.app

import android.content.Context

/** App-wide state, one per app process; MainApp fills it at start. */
class AppHolder private constructor() {
    var isAdFree = false
    var isDebug = false
    var isWechatLoginPending = false

    // Set by the withdraw flow before an outside step (auth, captcha) starts.
    var loadingState = false
        private set

    fun isVipUser(): Boolean = isAdFree

    fun setLoading(loading: Boolean) {
        loadingState = loading
    }

    companion object {
        lateinit var instance: AppHolder
            private set
        lateinit var appContext: Context
            private set

        fun init(context: Context) {
            appContext = context
            instance = AppHolder()
        }
    }
}
