/*
 * Shows a centered, full-width success popup after a withdrawal, with the amount and a plus sign,
 * an Alipay or WeChat icon, a title and an HTML message. onCreate first darkens the window behind
 * the popup and then fills the views. initPopupContent stretches the content past the screen
 * height. Both buttons dismiss and then report 0 for close or 1 for the action.
 */
package com.common.withdraw.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.text.Html
import android.util.Log
import android.view.WindowManager
import androidx.databinding.DataBindingUtil
import com.common.withdraw.R
import com.common.withdraw.databinding.DialogWithdrawSuccessNewBinding
import com.garrilix.common.app.AppHolder
import com.lxj.xpopup.core.CenterPopupView
import unnamed.DeviceUtil

@SuppressLint("ViewConstructor")
class WithdrawSuccessNewDialog(
    activity: Activity,
    private val amount: Float,
    private val payType: Int,
    private val title: String?,
    private val content: String?,
    // 回调 0:取消  1:确认
    private val onResult: (Int) -> Unit
) : CenterPopupView(activity) {

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_withdraw_success_new
    }

    override fun getMaxWidth(): Int {
        return DeviceUtil.getScreenWidthPixels(AppHolder.appContext)
    }

    override fun initPopupContent() {
        super.initPopupContent()
        // Content height becomes screen height plus 100 px, e.g. 2340 becomes 2440.
        popupContentView.layoutParams = popupContentView.layoutParams.apply {
            height = DeviceUtil.getScreenHeightPixels(AppHolder.appContext) + 100
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onCreate() {
        super.onCreate()
        // Sets the window's dim amount to 0.7 and adds the dim flag, so content behind the dialog
        // is darkened.
        dialog?.apply {
            val attributes = window?.attributes
            attributes!!.dimAmount = 0.7f
            window?.attributes = attributes
            window?.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        }
        DataBindingUtil.bind<DialogWithdrawSuccessNewBinding>(contentView)?.apply {
            Log.e("zhangsan", "moneyTv:$moneyTv")
            // Uses Float formatting, e.g. 0.3 shows "+0.3" and 5 shows "+5.0".
            moneyTv.text = "+$amount"
            // The icon goes at the start side of typeTv; payType 2 uses the Alipay icon and
            // anything else uses WeChat.
            typeTv.setCompoundDrawablesRelativeWithIntrinsicBounds(
                if (payType == 2) R.mipmap.icon_success_zfb else R.mipmap.icon_success_wx,
                0,
                0,
                0
            )
            // content is parsed as HTML after a fixed line and a <br> break; a null content is
            // rendered as the word null by the string template.
            bottomTextTv.text = Html.fromHtml("收到一个新的提现任务<br>$content")
            // A null title leaves descTv empty.
            descTv.text = title
            closeIv.setOnClickListener {
                dismiss()
                onResult.invoke(0)
            }
            actionButton.setOnClickListener {
                dismiss()
                onResult.invoke(1)
            }
        }
    }
}
