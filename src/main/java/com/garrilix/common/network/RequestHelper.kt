/*
 * Each method posts its form fields through the shared post helper, so the result arrives on the
 * main thread as the callback's bean type. A null token or withdrawId simply drops that field from
 * the form.
 */
package com.garrilix.common.network

import com.garrilix.common.bean.CaptchaErrorBean
import com.garrilix.common.bean.CaptchaVerifyBean
import com.garrilix.common.bean.tx.WechatBean
import com.garrilix.common.bean.walk.WithdrawResult
import com.garrilix.common.network.mvvm.RequestManagerFailKT

/** The withdraw flow's requests: binding, verification and the withdrawal itself. */
class RequestHelper private constructor() {

    /**
     * happy_token travels beside the captcha validate string; a null token is left out of the
     * form.
     */
    fun phoneAuth(token: String?, validate: String, happyToken: String, cb: RequestManagerFailKT<Any>) =
        post("api/phone/auth", mapOf("token" to token, "validate" to validate, "happy_token" to happyToken), cb)

    /**
     * Amounts and types are sent as the strings given; withdraw_id is the one field here that may
     * be absent.
     */
    fun withdraw(withdrawId: String?, money: String, prepay: String, type: String, txType: String, cb: RequestManagerFailKT<WithdrawResult>) =
        post("api/withdraw", mapOf("withdraw_id" to withdrawId, "money" to money, "prepay" to prepay, "type" to type, "tx_type" to txType), cb)

    fun verifyCaptcha(token: String?, validate: String, captchaId: String, cb: RequestManagerFailKT<CaptchaVerifyBean>) =
        post("api/captcha/verify", mapOf("token" to token, "validate" to validate, "captcha_id" to captchaId), cb)

    fun reportYiDunVerifyError(cb: RequestManagerFailKT<CaptchaErrorBean>) = post("api/captcha/error", emptyMap(), cb)

    fun wxBind(code: String, cb: RequestManagerFailKT<WechatBean>) = post("api/wx/bind", mapOf("code" to code), cb)

    fun zfbBind(authCode: String, cb: RequestManagerFailKT<Any>) = post("api/zfb/bind", mapOf("auth_code" to authCode), cb)

    companion object {
        private val helper = RequestHelper()

        // Every caller gets the same instance, whatever owner is passed.
        @JvmStatic
        fun get(owner: Any?) = helper
    }
}
