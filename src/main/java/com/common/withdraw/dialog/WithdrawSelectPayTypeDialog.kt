/*
 * Lets the user choose WeChat or Alipay for a withdrawal and reports the result as an int through
 * onPayTypeSelected. payType holds the current choice and starts at 2. The two row listeners
 * update it together with the rows' selected state and check icons, and the withdraw button reads
 * it. Closing reports 0, so callers see 0, 1 or 2.
 */
package com.common.withdraw.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.util.Log
import android.view.View
import androidx.databinding.DataBindingUtil
import com.common.withdraw.R
import com.common.withdraw.databinding.DialogWithdrawSelectPayTypeCommonBinding
import com.lxj.xpopup.core.CenterPopupView

@SuppressLint("ViewConstructor")
class WithdrawSelectPayTypeDialog(
    activity: Activity,
    amount: Double,
    private val onPayTypeSelected: (Int) -> Unit
) : CenterPopupView(activity) {

    /**
     * 1 means WeChat and 2 means Alipay, matching the rows that set it.
     */
    var payType = 2

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_withdraw_select_pay_type_common
    }

    override fun onDestroy() {
        super.onDestroy()
        Log.e("zhangsan", "onDestroy---")
    }

    override fun onDismiss() {
        super.onDismiss()
        Log.e("zhangsan", "onDismiss---")
    }

    override fun onCreate() {
        super.onCreate()
        DataBindingUtil.bind<DialogWithdrawSelectPayTypeCommonBinding>(contentView)?.apply {
            // Every listener here dismisses first and then invokes the callback.
            closeIv.setOnClickListener {
                dismiss()
                onPayTypeSelected.invoke(0)
            }

            // 默认选中支付宝
            wxSelectLayout.isSelected = true
            zfbSelectLayout.isSelected = true
            // Taken together, these three lines leave only the Alipay row selected, which matches
            // payType 2.
            wxSelectLayout.isSelected = false
            zfbIv.visibility = View.VISIBLE
            // Each row click selects its own row, clears the other and swaps which check icon is
            // visible, so exactly one row appears chosen.
            wxSelectLayout.setOnClickListener {
                payType = 1
                wxSelectLayout.isSelected = true
                zfbSelectLayout.isSelected = false
                wxSelectIv.visibility = View.VISIBLE
                zfbIv.visibility = View.GONE
            }
            zfbSelectLayout.setOnClickListener {
                payType = 2
                zfbSelectLayout.isSelected = true
                wxSelectLayout.isSelected = false
                zfbIv.visibility = View.VISIBLE
                wxSelectIv.visibility = View.GONE
            }

            withdrawTv.setOnClickListener {
                // Any payType other than 2 is reported as 1.
                if (payType == 2) {
                    dismiss()
                    onPayTypeSelected.invoke(2)
                } else {
                    dismiss()
                    onPayTypeSelected.invoke(1)
                }
            }
        }
    }

    fun setChecked(checked: Boolean) {

    }
}
