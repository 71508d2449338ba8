/*
 * Fills two text views from the counts given to show() and closes on tipOkTv. For example,
 * videosLeft 3 and payoutsLeft 2 show 再看3个视频即可参与抽奖 and 今日还剩2次打款机会.
 */
package com.garrilix.feed.chat_group.ui.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.TextView
import com.garrilix.feed.R
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.CenterPopupView

/** Tells how many videos are still to watch before the lottery, and the payouts left today. */
@SuppressLint("ViewConstructor", "SetTextI18n")
class ChatGroupMoneyWithdrawTipDialog(
    context: Context,
    private val videosLeft: Int,
    private val payoutsLeft: Int
) : CenterPopupView(context) {

    override fun getImplLayoutId(): Int = R.layout.dialog_chat_group_money_withdraw_tip

    override fun onCreate() {
        super.onCreate()
        // The counts are put in as given, so zero or negative values show unchanged.
        findViewById<TextView>(R.id.tipVideoTv).text = "再看${videosLeft}个视频即可参与抽奖"
        findViewById<TextView>(R.id.tipPayoutTv).text = "今日还剩${payoutsLeft}次打款机会"
        findViewById<View>(R.id.tipOkTv).setOnClickListener { dismiss() }
    }

    companion object {
        fun show(activity: Activity, videosLeft: Int, payoutsLeft: Int) {
            // Builds and shows the popup in one step and returns nothing, so callers cannot
            // dismiss it from outside.
            XPopup.Builder(activity).asCustom(ChatGroupMoneyWithdrawTipDialog(activity, videosLeft, payoutsLeft)).show()
        }
    }
}
