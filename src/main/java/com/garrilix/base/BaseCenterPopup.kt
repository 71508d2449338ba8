package com.garrilix.base

import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import com.garrilix.ad.msdk.presenter.AdPresenter
import com.garrilix.common.app.AppHolder
import com.garrilix.common.bean.qcjb.BottomADParam
import com.lxj.xpopup.core.CenterPopupView

/** Centered popup that can show an ad at its bottom. */
abstract class BaseCenterPopup(context: Context) : CenterPopupView(context) {

    /** Loads and shows the bottom ad into [container]; only for an Activity context and non-VIP users. */
    fun showBottomAd(container: ViewGroup, param: BottomADParam) {
        val activity = context as? Activity ?: return
        if (AppHolder.instance.isVipUser()) return
        val presenter = AdPresenter.create(activity)
        presenter.loadAd(param.isPreload, param.moduleType, param.extra)
        presenter.showAd(activity, container)
    }
}
