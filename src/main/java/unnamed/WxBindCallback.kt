/*
 * Outcome of a WeChat bind: server bean or failure message.
 */
package unnamed

import com.garrilix.common.bean.tx.WechatBean

interface WxBindCallback {
    fun onBindWxSuccess(bean: WechatBean?)
    fun onBindWxFail(msg: String?)
}
