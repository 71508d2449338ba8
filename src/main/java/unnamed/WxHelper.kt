package unnamed

import android.app.Activity
import com.garrilix.common.network.RequestHelper
import com.garrilix.common.network.mvvm.RequestManagerFailKT
import wxsdk.WxAuth

/** Binds WeChat for withdrawals: auth through the SDK, whose code (BindWXEvent) comes back to handleCode. */
class WxHelper(private val activity: Activity, private val callback: WxBindCallback) {
    /** 0 idle, 1 while an auth or bind is under way. */
    var state = 0
        private set

    fun auth(position: String) {
        state = 1
        WxAuth.authorize(position)
    }

    fun handleCode(code: String) {
        RequestHelper.get(activity).wxBind(code, RequestManagerFailKT({
            state = 0
            callback.onBindWxSuccess(it)
        }, {
            state = 0
            callback.onBindWxFail(it.errMsg)
        }))
    }
}
