/*
 * Shows a centered confirmation popup on the withdrawal page with Cancel and Confirm buttons.
 * Cancel only dismisses the popup. Confirm calls the callback with true and then dismisses it.
 */
package com.garrilix.feed.ui.dialog

import android.content.Context
import android.view.View
import com.hjq.shape.view.ShapeTextView
import com.garrilix.feed.R
import com.lxj.xpopup.core.CenterPopupView

/**
 * 提现页面弹窗
 * **/
class WithdrawPrivacyDialog(context: Context, private val confirmCallback: (Boolean) -> Unit) :CenterPopupView(context) {

    private fun onConfirmClick(view: View) {
        // This is the only place confirmCallback is called, and it always passes true, so the
        // caller gets no callback when the user cancels.
        confirmCallback.invoke(true)
        dismiss()
    }

    private fun onCancelClick(view: View) {
        dismiss()
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_withdraw_confirm
    }

    override fun getPopupWidth(): Int {
        return 0
    }

    override fun getPopupHeight(): Int {
        return 0
    }

    override fun onCreate() {
        super.onCreate()
        val tvCancel=findViewById<ShapeTextView>(R.id.tvCancel)
        // Each button's click is routed through WithdrawTaskClickListener, which wraps the handler
        // for that button.
        tvCancel.setOnClickListener(WithdrawTaskClickListener {
            onCancelClick(tvCancel)
        })
        val tvConfirm=findViewById<ShapeTextView>(R.id.tvConfirm)
        tvConfirm.setOnClickListener(WithdrawTaskClickListener {
            onConfirmClick(tvConfirm)

        })
    }


}
