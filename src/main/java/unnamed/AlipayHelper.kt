/*
 * Binds Alipay in two steps. The SDK's authorize callback yields an auth code, which zfbBind sends
 * to the server. The callback then hears success, or failure with the server's message, or a fixed
 * message when the code is null or empty.
 */
package unnamed

import android.app.Activity
import alipaysdk.AlipayAuth
import com.garrilix.common.network.RequestHelper
import com.garrilix.common.network.mvvm.RequestManagerFailKT

/** Binds Alipay for withdrawals: the SDK's auth code is sent to the server. */
class AlipayHelper(private val activity: Activity, private val callback: ZfbBindCallback) {

    fun auth() {
        AlipayAuth.authorize { authCode ->
            if (authCode.isNullOrEmpty()) {
                callback.onZfbBindFail("支付宝授权失败")
                return@authorize
            }
            RequestHelper.get(activity).zfbBind(authCode, RequestManagerFailKT({
                callback.onZfbBindSuccess()
            }, {
                callback.onZfbBindFail(it.errMsg)
            }))
        }
    }
}
