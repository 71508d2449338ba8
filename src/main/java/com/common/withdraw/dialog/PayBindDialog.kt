/*
 * Shows a centered popup saying the user's Alipay or WeChat account is not yet bound and that
 * withdrawal works only after binding. payType picks the icon and wording, and the two buttons
 * report the user's choice through the constructor callbacks.
 */
package com.common.withdraw.dialog

import android.annotation.SuppressLint
import android.app.Activity
import androidx.databinding.DataBindingUtil
import com.common.withdraw.R
import com.common.withdraw.databinding.DialogWithdrawBindPayBinding
import com.garrilix.common.app.AppHolder
import com.lxj.xpopup.core.CenterPopupView
import unnamed.DeviceUtil

/**
 * @description 提示绑定支付宝或微信账号
 */
@SuppressLint("ViewConstructor")
class PayBindDialog(
    activity: Activity,
    private val payType: Int,
    private val onSelected: (Int) -> Unit,
    private val onCancel: (() -> Unit)? = null
) : CenterPopupView(activity) {

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_withdraw_bind_pay
    }

    /**
     * Returning the full screen width lets the popup grow as wide as the screen.
     */
    override fun getMaxWidth(): Int {
        return DeviceUtil.getScreenWidthPixels(AppHolder.appContext)
    }

    @SuppressLint("SetTextI18n")
    override fun onCreate() {
        super.onCreate()
        // If binding yields null, nothing below runs, so neither button gets a listener.
        DataBindingUtil.bind<DialogWithdrawBindPayBinding>(contentView)?.apply {
            // Only payType 2 gets the Alipay icon and name; every other value, including 0 and 1,
            // gets WeChat.
            payTypeIv.setImageResource(
                if (payType == 2) R.mipmap.withdraw_zfb else R.mipmap.withdraw_wx
            )
            payTypeTv.text = "${if (payType == 2) "支付宝" else "微信"}打款失败"
            bindDescTv.text =
                "你的账号当前还未绑定${if (payType == 2) "支付宝" else "微信"} \n绑定成功后方可提现～"
            // onCancel is optional, so with null this just dismisses; here the callback runs
            // before dismiss.
            closeIv.setOnClickListener {
                onCancel?.invoke()
                dismiss()
            }
            bindTv.setOnClickListener {
                // Hands the same payType back, e.g. 2 stays 2, so the caller knows which account
                // to bind.
                onSelected.invoke(payType)
                dismiss()
            }
        }
    }
}
