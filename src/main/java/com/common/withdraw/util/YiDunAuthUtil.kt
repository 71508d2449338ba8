package com.common.withdraw.util

import android.app.Activity
import com.garrilix.common.network.HttpClient
import com.google.gson.JsonObject

/**
 * One-click phone check (stand-in for the YiDun quick-login SDK): the stub server plays the carrier and
 * answers a validate/token pair, or empty values when one-click is unavailable.
 */
class YiDunAuthUtil private constructor() {
    /** The SDK's setup for [activity]; the stand-in needs nothing and is ready at once. */
    fun setup(activity: Activity, onReady: () -> Unit) = onReady()

    /** [block] gets (validate, token); both empty when refused or on failure. */
    fun verifyPhone(block: (String, String) -> Unit) {
        HttpClient.request<JsonObject>("sdk/phone/token", emptyMap(), JsonObject::class.java, { data ->
            fun field(name: String) = data?.get(name)?.takeUnless { it.isJsonNull }?.asString.orEmpty()
            block(field("validate"), field("token"))
        }, { block("", "") })
    }

    companion object {
        private val instance = YiDunAuthUtil()

        @JvmStatic
        fun getInstance() = instance
    }
}
