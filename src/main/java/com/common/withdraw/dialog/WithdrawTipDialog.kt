/*
 * Shows a centered, full-width notice that a withdrawal cannot go ahead, either because the
 * red-packet balance is too low or because today's fast-withdraw count is used up. tipType picks
 * the text. Both buttons dismiss and report 0, so callers cannot tell which one was pressed.
 */
package com.common.withdraw.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.view.WindowManager
import androidx.databinding.DataBindingUtil
import com.common.withdraw.R
import com.common.withdraw.databinding.DialogWithdrawTipBinding
import com.garrilix.common.app.AppHolder
import com.lxj.xpopup.core.CenterPopupView
import unnamed.DeviceUtil

@SuppressLint("ViewConstructor")
class WithdrawTipDialog(
    activity: Activity,
    private val tipType: Int,
    private val onResult: (Int) -> Unit
) : CenterPopupView(activity) {

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_withdraw_tip
    }

    override fun getMaxWidth(): Int {
        return DeviceUtil.getScreenWidthPixels(AppHolder.appContext)
    }

    override fun initPopupContent() {
        super.initPopupContent()
        // Content is stretched to screen height plus 100 px, the same as in the success dialog.
        popupContentView.layoutParams = popupContentView.layoutParams.apply {
            height = DeviceUtil.getScreenHeightPixels(AppHolder.appContext) + 100
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onCreate() {
        super.onCreate()
        // Darkens the background at 0.7 before the views are bound.
        dialog?.apply {
            val attributes = window?.attributes
            attributes!!.dimAmount = 0.7f
            window?.attributes = attributes
            window?.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        }
        DataBindingUtil.bind<DialogWithdrawTipBinding>(contentView)?.apply {
            // tipType 0 selects the low-balance message; any other value selects the daily-count
            // message, whose \n breaks it onto two lines.
            topTextTv.text = if (tipType == 0) "账户红包余额不足" else "可提现次数不足"
            descTv.text = if (tipType == 0) "赚更多红包再来提现吧~" else "今日“极速提现”提现次数已\n用完，明日再来提现吧~"
            closeIv.setOnClickListener {
                dismiss()
                onResult(0)
            }
            ensureTv.setOnClickListener {
                dismiss()
                onResult(0)
            }
        }
    }
}
