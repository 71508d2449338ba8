// Stand-in for the ad SDK: the app's ad helpers; every ad "shows" at once and reports its end the way the callers wait for it.
package unnamed

import android.app.Activity
import com.garrilix.common.event.ChatGroupFinishEvent
import com.garrilix.common.event.CodeEvent
import org.greenrobot.eventbus.EventBus

object AdHelper {
    /** A finished reward video (result code 10001) for the page with [pageHashCode]. */
    fun showRewardVideo(activity: Activity, type: Int, pageHashCode: Int, tag: String) {
        EventBus.getDefault().post(ChatGroupFinishEvent(type, 10001, pageHashCode, tag))
    }

    fun showAd(activity: Activity, position: Int) {
        EventBus.getDefault().post(CodeEvent(position))
    }
}

class AdRequest(activity: Activity, timeoutMs: Int) {
    private var position = 0
    private var listener: (() -> Unit)? = null

    fun configure(position: Int, scene: String, extra: String) {
        this.position = position
    }

    fun getPosition() = position

    /** Runs when the ad closes. */
    fun setListener(listener: (() -> Unit)?) {
        this.listener = listener
    }

    internal fun onClosed() {
        listener?.invoke()
    }
}

class AdCallback(private val request: AdRequest) {
    fun onAdClosed() {
        request.onClosed()
    }
}

class AdSwitch private constructor() {
    /** No ad server to switch it: on. */
    fun isDialog_bottom_ad_switch() = true

    companion object {
        val instance = AdSwitch()
    }
}
