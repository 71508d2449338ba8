// Stand-in for the ad SDK: banner/feed ads put a grey "AD" box in their container; full-screen ads "show" at once and post CodeEvent(position).
package com.garrilix.ad.msdk.presenter

import android.app.Activity
import android.graphics.Color
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import com.garrilix.common.event.CodeEvent
import org.greenrobot.eventbus.EventBus
import unnamed.AdCallback

/** The placeholder that stands for a loaded banner/feed ad. */
internal fun showPlaceholderAd(container: ViewGroup) {
    container.removeAllViews()
    container.addView(TextView(container.context).apply {
        text = "AD"
        gravity = Gravity.CENTER
        setTextColor(Color.DKGRAY)
        setBackgroundColor(Color.LTGRAY)
        minHeight = (50 * resources.displayMetrics.density).toInt()
    }, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
}

/** A full-screen ad at [position]: shown and closed at once. */
internal fun showFullScreenAd(position: Int) = EventBus.getDefault().post(CodeEvent(position))

class AdPresenter private constructor() {
    private var loaded = false

    fun loadAd(preload: Boolean, moduleType: String, extra: String) {
        loaded = true
    }

    fun showAd(activity: Activity, container: ViewGroup) {
        if (loaded) showPlaceholderAd(container)
    }

    companion object {
        fun create(activity: Activity) = AdPresenter()
    }
}

class BannerAdPresenter(activity: Activity) {
    fun setSceneConfig(sceneId: Int, sceneName: String) {}

    fun show(container: ViewGroup, activity: Activity) = showPlaceholderAd(container)
}

class MsdkAdPresenter(activity: Activity) {
    fun setAdInfo(adType: Int, sceneName: String) {}

    fun loadAd(container: ViewGroup, activity: Activity) = showPlaceholderAd(container)
}

class InterFullSinglePresenter private constructor() {
    fun showAd(position: Int, activity: Activity) = showFullScreenAd(position)

    companion object {
        fun create(activity: Activity) = InterFullSinglePresenter()
    }
}

class BestInterFullRewardAdPresenter private constructor() {
    fun showAd(activity: Activity, position: Int, callback: AdCallback) {
        showFullScreenAd(position)
        callback.onAdClosed()
    }

    companion object {
        private val presenter by lazy { BestInterFullRewardAdPresenter() }

        fun getInstance(activity: Activity) = presenter
    }
}
