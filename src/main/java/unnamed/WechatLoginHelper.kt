package unnamed

import android.app.Activity
import com.garrilix.common.network.RequestManager
import com.garrilix.common.network.mvvm.RequestManagerFailKT
import wxsdk.WxAuth

/** WeChat sign-in: the SDK hands its code back as BindWXEvent(code, position); the code logs in at the server. */
class WechatLoginHelper(private val activity: Activity, private val callback: WechatLoginCallback) {

    fun login(position: String) = WxAuth.authorize(position)

    fun loginWithCode(code: String) {
        RequestManager.create(activity).wechatLogin(code, RequestManagerFailKT({
            callback.onWechatLoginSuccess(it)
        }, {
            callback.onWechatLoginFailed(it.errMsg)
        }))
    }
}
