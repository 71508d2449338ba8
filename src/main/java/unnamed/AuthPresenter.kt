package unnamed

import android.app.Activity
import com.garrilix.common.network.RequestManager
import com.garrilix.common.network.mvvm.RequestManagerFailKT
import com.garrilix.feed.ui.fragment.MessageAuthFragment

/** SMS verification: sends the code and logs in with it, reporting to the page. */
class AuthPresenter(private val activity: Activity, private val fragment: MessageAuthFragment) {

    fun sendCaptcha(phone: String) {
        fragment.showLoading(null, false)
        // Offline, showLoading has already told the user.
        if (!NetworkUtil.isConnected(activity)) return
        RequestManager.create(activity).sendSmsCode(phone, RequestManagerFailKT({
            fragment.onCaptchaSent()
        }, {
            fragment.onAuthFailed(it.errMsg)
        }))
    }

    fun login(phone: String, code: String) {
        fragment.showLoading(null, false)
        if (!NetworkUtil.isConnected(activity)) return
        RequestManager.create(activity).smsLogin(phone, code, RequestManagerFailKT({
            fragment.onAuthSuccess()
        }, {
            fragment.onAuthFailed(it.errMsg)
        }))
    }
}
