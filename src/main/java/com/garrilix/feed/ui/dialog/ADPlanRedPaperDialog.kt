/*
 * Shows a centered popup that tells the user how many more group red packets they must claim
 * before they can withdraw. onCreate runs once the layout is inflated, so it can look up views. It
 * picks the confirm image, wires the confirm and close buttons, fills in the remaining-count text
 * and a percentage progress bar, and then starts an ad load into the frame container.
 */
package com.garrilix.feed.ui.dialog

import android.app.Activity
import android.content.Context
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import com.garrilix.ad.msdk.presenter.MsdkAdPresenter
import com.garrilix.feed.R
import com.lxj.xpopup.core.CenterPopupView

class ADPlanRedPaperDialog(
    context: Context,
    private val currentCount: Int,
    private val totalCount: Int,
    private val adEnabled: Boolean?,
    private val confirmCallback: () -> Unit
) : CenterPopupView(context) {
    override fun getImplLayoutId(): Int {
        return R.layout.dialog_ad_plan_red_paper
    }

    override fun onCreate() {
        super.onCreate()
        val ivConfirm = findViewById<AppCompatImageView>(R.id.ivConfirm)
        // adEnabled is nullable, so both null and false choose the zero-red button image.
        ivConfirm.setImageResource(if (adEnabled == true) R.drawable.ic_ad_plan_button else R.drawable.ic_zero_red_button)
        ivConfirm.setOnClickListener(ADPlanRedPaperFirstClickListener {
            // The caller's callback runs before dismiss(), so it runs while the popup is still
            // showing.
            confirmCallback()
            dismiss()
        })
        val ivClose=findViewById<AppCompatImageView>(R.id.ivClose)
        ivClose.setOnClickListener(ADPlanRedPaperSecondClickListener {
            dismiss()
        })

        val tvContent=findViewById<TextView>(R.id.tvContent)
        tvContent.text="再领${totalCount - currentCount}个群红包后可提现"
        // The percentage uses integer division, so it truncates; for example, 3 of 7 gives 300/7 =
        // 42.
        val progress = (currentCount*100)/totalCount
        findViewById<ProgressBar>(R.id.progressBar).progress=progress
        val flAd = findViewById<FrameLayout>(R.id.flAd)
        loadAd(flAd)

    }

    private fun loadAd(container:FrameLayout) {
        // The popup's context must be an Activity; any other Context makes this cast throw
        // ClassCastException.
        val activity=context as Activity
        val srPresenter = MsdkAdPresenter(activity)
        srPresenter.setAdInfo(1,"提现任务未满足弹窗")
        srPresenter.loadAd(container,activity)
    }

}
