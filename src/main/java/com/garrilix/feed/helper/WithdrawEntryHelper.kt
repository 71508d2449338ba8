/*
 * Opens the withdraw page only when at least the required number of red papers has been claimed,
 * and otherwise shows a progress dialog. Both entry points share that check and the dialog
 * builder. Only toWithdraw waits for the page to come back, using a one-shot result launcher,
 * while show either starts the page or offers a jump to the group list. The single instance is
 * created lazily.
 */
package com.garrilix.feed.helper

import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.garrilix.feed.ui.dialog.ADPlanRedPaperDialog
import com.garrilix.feed.ui.fragment.FeedWithdrawFragment
import com.garrilix.mvvm.ui.BaseReplaceFragmentActivity
import com.lxj.xpopup.XPopup
import unnamed.AdSwitch
import unnamed.PageJumper

/**
 * 提现入口：已领群红包数达到要求(lq_num >= total_num)时打开提现页，否则提示还需领取的红包数
 */
class WithdrawEntryHelper private constructor() {

    /** From the chat group: [callback] runs when the withdraw page returns. */
    fun toWithdraw(activity: AppCompatActivity, fragment: Fragment, money: Double, totalNum: Int, lqNum: Int, callback: () -> Unit) {
        // Example: with totalNum 10 and lqNum 7 the dialog appears, its confirm does nothing here,
        // and callback never runs.
        if (lqNum < totalNum) {
            showPlanDialog(activity, totalNum, lqNum) {}
            return
        }
        // Declared before assignment so the result lambda can refer to its own launcher.
        var launcher: ActivityResultLauncher<Intent>? = null
        launcher = activity.activityResultRegistry.register("withdraw_entry", ActivityResultContracts.StartActivityForResult()) {
            // It unregisters on the first result so the fixed key "withdraw_entry" can be
            // registered again next time.
            launcher?.unregister()
            callback()
        }
        BaseReplaceFragmentActivity.startFragment(FeedWithdrawFragment(), activity, launcher)
    }

    /** From the home page: the dialog's button leads to the chat group of the red-paper list. */
    fun show(activity: AppCompatActivity, fragment: Fragment, money: Double, totalNum: Int, lqNum: Int, listType: Int, listName: String) {
        if (lqNum < totalNum) {
            showPlanDialog(activity, totalNum, lqNum) { PageJumper.jump(activity, listType, listName) }
        } else {
            // No launcher is passed, so nothing is notified when the page closes.
            BaseReplaceFragmentActivity.startFragment(FeedWithdrawFragment(), activity, null)
        }
    }

    private fun showPlanDialog(activity: AppCompatActivity, totalNum: Int, lqNum: Int, onConfirm: () -> Unit) {
        XPopup.Builder(activity).asCustom(
            ADPlanRedPaperDialog(activity, lqNum, totalNum, AdSwitch.instance.isDialog_bottom_ad_switch(), onConfirm)
        ).show()
    }

    companion object {
        val instance by lazy { WithdrawEntryHelper() }
    }
}
