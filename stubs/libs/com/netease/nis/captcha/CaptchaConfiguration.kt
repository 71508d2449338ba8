// Stand-in for the YiDun captcha SDK (not served by a registry): which captcha to check and who hears the result.
package com.netease.nis.captcha

import android.content.Context

class CaptchaConfiguration private constructor(val captchaId: String, val listener: CaptchaListener?) {
    enum class ModeType { MODE_CAPTCHA, MODE_INTELLIGENT_NO_SENSE }

    /** Mode, timeout, debug and context shape the SDK's own UI, which the headless stand-in has none of. */
    class Builder {
        private var captchaId = ""
        private var listener: CaptchaListener? = null

        fun captchaId(captchaId: String) = apply { this.captchaId = captchaId }
        fun mode(mode: ModeType) = this
        fun listener(listener: CaptchaListener?) = apply { this.listener = listener }
        fun timeout(timeoutMs: Long) = this
        fun debug(debug: Boolean) = this
        fun build(context: Context?) = CaptchaConfiguration(captchaId, listener)
    }
}
