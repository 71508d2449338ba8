/*
 * Outcome of a WeChat login: server bean or failure message.
 */
package unnamed

import com.garrilix.common.bean.tx.WechatBean

interface WechatLoginCallback {
    fun onWechatLoginSuccess(bean: WechatBean?)
    fun onWechatLoginFailed(message: String?)
}
