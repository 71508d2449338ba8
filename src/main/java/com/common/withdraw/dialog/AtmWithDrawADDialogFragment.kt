/*
 * Dialog that shows a money amount and one of two withdraw types, then offers a rewarded video.
 * Callers register a reward listener and open it with the four-argument show, whose values
 * initView reads. A click requests the video keyed by this fragment's hashCode, and a matching
 * ChatGroupFinishEvent, delivered on the main thread, runs the listener and closes the dialog. The
 * EventBus subscription lasts from initView to onDestroyView.
 */
package com.common.withdraw.dialog

import android.os.Bundle
import androidx.fragment.app.FragmentManager
import com.common.withdraw.R
import com.common.withdraw.databinding.DialogAtmWithdrawAdBinding
import com.garrilix.common.event.ChatGroupFinishEvent
import com.garrilix.mvvm.base.BaseVmDbDialogFragment
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.AdHelper

/**
 * 预支提现弹窗：显示预支金额和提现方式，看完激励视频后回调奖励并关闭（结果 true）
 */
class AtmWithDrawADDialogFragment : BaseVmDbDialogFragment<BaseViewModel, DialogAtmWithdrawAdBinding>() {

    /**
     * Readable from outside; it is cleared only by a reward event whose page key matches this
     * instance.
     */
    var isAdShowing = false
        private set
    private var money = ""
    private var isZfb = false
    private var onReward: (() -> Unit)? = null

    override fun layoutId() = R.layout.dialog_atm_withdraw_ad

    override fun initView(savedInstanceState: Bundle?) {
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
        // If the two-argument show was used instead, money is still empty and the text reads just
        // "+".
        mDatabind.moneyTv.text = "+$money"
        mDatabind.typeTv.setText(if (isZfb) R.string.withdraw_zfb else R.string.withdraw_wx)
        mDatabind.watchTv.setOnClickListener {
            isAdShowing = true
            AdHelper.showRewardVideo(requireActivity(), 24002, hashCode(), "")
        }
    }

    override fun createObserver() {}

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRewardEvent(event: ChatGroupFinishEvent) {
        // Events keyed to another page's hashCode are ignored, so open dialogs do not answer each
        // other's videos.
        if (event.pageHashCode != hashCode()) return
        isAdShowing = false
        onReward?.invoke()
        onDismiss(true)
    }

    fun show(manager: FragmentManager, tag: String, money: String, isZfb: Boolean) {
        this.money = money
        this.isZfb = isZfb
        show(manager, tag)
    }

    fun setOnRewardListener(listener: () -> Unit) {
        onReward = listener
    }

    companion object {
        fun newInstance() = AtmWithDrawADDialogFragment()
    }
}
