// Stand-in for the YiDun captcha SDK (not served by a registry): the captcha's result listener.
package com.netease.nis.captcha

interface CaptchaListener {
    fun onReady()
    fun onValidate(result: String, validate: String, msg: String)
    fun onClose(closeType: Captcha.CloseType)
    fun onError(code: Int, msg: String)
}
