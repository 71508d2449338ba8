/*
 * Adds the red's money to the old balance with BigDecimal for the after line, then wires close and
 * withdraw to dismiss. The onDismiss hook calls onClose whenever the popup goes away, so withdraw
 * also leads to onClose.
 */
package com.garrilix.feed.chat_group.ui.dialog

import android.app.Activity
import android.content.Context
import android.widget.TextView
import com.garrilix.feed.R
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.core.CenterPopupView
import java.math.BigDecimal

/** Tells that a red arrived: the balance before it and after it; closing runs onClose, withdraw runs onWithdraw. */
class ChatGroupRedArrivedDialog(
    context: Context,
    private val beforeMoney: String,
    private val hbMoney: String,
    private val onClose: () -> Unit,
    private val onWithdraw: () -> Unit
) : CenterPopupView(context) {

    override fun getImplLayoutId(): Int = R.layout.dialog_chat_group_red_arrived

    override fun onCreate() {
        // Both strings must be plain decimal numbers or BigDecimal throws; the sum keeps the
        // larger scale, e.g. "12.50" plus "0.3" gives "12.80".
        val after = BigDecimal(beforeMoney).add(BigDecimal(hbMoney)).toPlainString()
        contentView.findViewById<TextView>(R.id.tv_arrived_before).text =
            context.getString(R.string.chat_group_arrived_before, beforeMoney)
        contentView.findViewById<TextView>(R.id.tv_arrived_after).text =
            context.getString(R.string.chat_group_arrived_after, after)
        // Close only dismisses; onClose comes from onDismiss below.
        contentView.findViewById<TextView>(R.id.tv_arrived_close).setOnClickListener { dismiss() }
        contentView.findViewById<TextView>(R.id.tv_arrived_withdraw).setOnClickListener {
            dismiss()
            onWithdraw()
        }
    }

    override fun onDismiss() {
        // Runs for each dismissal, however it was started.
        onClose()
    }

    /**
     * show throws when activity is null, before the popup is built.
     */
    companion object {
        /** moneyRegionTop: window y of the page's balance, where the money flies to (no animation here). */
        @Suppress("UNUSED_PARAMETER")
        fun show(
            activity: Activity?, beforeMoney: String, hbMoney: String, moneyRegionTop: Int,
            onClose: () -> Unit, onWithdraw: () -> Unit
        ): BasePopupView = XPopup.Builder(activity)
            .asCustom(ChatGroupRedArrivedDialog(activity!!, beforeMoney, hbMoney, onClose, onWithdraw)).show()
    }
}
