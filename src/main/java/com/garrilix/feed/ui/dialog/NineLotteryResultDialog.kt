/*
 * Shows the result popup for a nine-grid lottery, stretched to the full screen width and slightly
 * taller than the screen. Each time the popup appears, onShow logs a view statistic. onCreate dims
 * the window behind it, then binds the layout. It sets the continue button's text and leading icon
 * from style, then loads a bottom ad whose label is built from that text. The close icon and the
 * continue button each report a number through onSelected before they dismiss the popup.
 */
package com.garrilix.feed.ui.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.view.WindowManager
import androidx.databinding.DataBindingUtil
import com.garrilix.base.BaseCenterPopup
import com.garrilix.common.app.AppHolder
import com.garrilix.common.bean.qcjb.BottomADParam
import com.garrilix.feed.R
import com.garrilix.feed.databinding.DialogNineLotteryResultBinding
import unnamed.DeviceUtil
import unnamed.StatisticsHelper

@SuppressLint("ViewConstructor")
class NineLotteryResultDialog(
    context: Context,
    private var style: Int,
    private var onSelected: (Int) -> Unit
) : BaseCenterPopup(context) {

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_nine_lottery_result
    }

    // Stretch the content to the screen height plus a small overflow
    override fun initPopupContent() {
        super.initPopupContent()
        val layoutParams = popupContentView.layoutParams
        layoutParams.height =
            DeviceUtil.getScreenHeightPixels(AppHolder.appContext) + 100
        popupContentView.layoutParams = layoutParams

    }
    

    /**
     * Returning the full screen width as the maximum lets the popup span the whole screen
     * horizontally.
     */
    override fun getMaxWidth(): Int {
        return DeviceUtil.getScreenWidthPixels(AppHolder.appContext)
    }

    override fun onShow() {
        super.onShow()
        StatisticsHelper.getInstance().onEvent(AppHolder.appContext, "ctxtq_lose_view")
    }

    @SuppressLint("SetTextI18n")
    override fun onCreate() {
        super.onCreate()
        // Dimming is applied only when the backing dialog exists. The changed attributes are
        // written back through the window, and FLAG_DIM_BEHIND makes the 0.7 dim amount take
        // effect.
        if (dialog != null) {
            val attributes = dialog?.window?.attributes
            attributes!!.dimAmount = 0.7f
            dialog?.window?.attributes = attributes
            dialog?.window?.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        }
        setBackgroundColor(context.resources.getColor(R.color.color2190A0))
        val binding = DataBindingUtil.bind<DialogNineLotteryResultBinding>(contentView)
        binding?.apply {
            ensureTv.text = "继续抽奖"
            // Styles 0 and 2 put the small ad icon at the start of the button, and style 1 clears
            // all icons. Any other value leaves whatever drawables the layout defines.
            when (style) {
                0 -> {
                    ensureTv.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.icon_samll_ad, 0, 0, 0)
                }
                1 -> {
                    ensureTv.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
                }
                2 -> {
                    ensureTv.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.icon_samll_ad, 0, 0, 0)
                }
            }
            // This must run after the button text is set, because the ad label reads it and
            // becomes "九宫格-继续抽奖".
            showBottomAd(ttAdContainer, BottomADParam(true, "九宫格-${binding.ensureTv.text}", ""))
            // The close icon always reports 0, whatever the style.
            closeIv.setOnClickListener(NineLotteryResultFirstClickListener {
                onSelected.invoke(0)
                dismiss()
            })
            ensureTv.setOnClickListener(NineLotteryResultSecondClickListener {
                // onSelected receives 0 from the close icon, 1 for styles 0 and 2, and 2 for style
                // 1. Any other style reports nothing but still calls dismiss().
                when (style) {
                    0 -> onSelected.invoke(1)
                    1 -> onSelected.invoke(2)
                    2 -> onSelected.invoke(1)
                }
                dismiss()
            })
        }
    }
}
