// Stand-in for the YiDun captcha SDK (not served by a registry): headless; the stub server answers for the captcha id.
package com.netease.nis.captcha

import com.garrilix.common.network.HttpClient
import com.google.gson.JsonObject

class Captcha private constructor() {
    enum class CloseType { USER_CLOSE, TIP_CLOSE, VERIFY_SUCCESS_CLOSE }

    private var config: CaptchaConfiguration? = null

    fun init(config: CaptchaConfiguration): Captcha {
        this.config = config
        return this
    }

    /** onValidate with the server's token (empty when it refuses); onClose(USER_CLOSE) when the request fails. */
    fun validate() {
        val listener = config?.listener ?: return
        listener.onReady()
        HttpClient.request<JsonObject>("sdk/captcha/validate", mapOf("captcha_id" to config?.captchaId),
            JsonObject::class.java, { data ->
                val validate = data?.get("validate")?.takeUnless { it.isJsonNull }?.asString.orEmpty()
                if (validate.isEmpty()) listener.onValidate("false", "", "verify failed")
                else listener.onValidate("true", validate, "verify passed")
            }, { listener.onClose(CloseType.USER_CLOSE) })
    }

    fun destroy() {
        config = null
    }

    companion object {
        private val captcha = Captcha()

        @JvmStatic
        fun getInstance() = captcha
    }
}
