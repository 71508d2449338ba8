/*
 * Shows the server's withdraw options in a three-column grid, keeps one selected and shows which
 * pay method that option would use. Every withdraw button goes through withdraw, which checks that
 * an option exists, that the balance covers it and that the privacy dialog was accepted. Only then
 * does it ask the view model to verify and pay. Each page update resets the selection to the first
 * option.
 */
package com.garrilix.feed.ui.fragment

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.common.withdraw.tixian.WithdrawBaseFragment
import com.common.withdraw.tixian.WithdrawInfoBean
import com.garrilix.feed.R
import com.garrilix.feed.databinding.FragmentWithdrawFeedBinding
import com.garrilix.feed.ui.dialog.WithdrawPrivacyDialog
import com.garrilix.feed.viewmodel.FeedWithdrawViewModel
import com.garrilix.mvvm.ext.setupRecyclerView
import com.lxj.xpopup.XPopup

/**
 * 提现页：余额、提现档位、提现方式；立即提现走自动提现，点提现方式走自选提现
 */
class FeedWithdrawFragment : WithdrawBaseFragment<FeedWithdrawViewModel, FragmentWithdrawFeedBinding>() {

    private val adapter = OptionAdapter()
    /**
     * It lives only in this instance, so a new fragment asks again, and once true the dialog is
     * skipped.
     */
    private var privacyConfirmed = false

    override fun layoutId() = R.layout.fragment_withdraw_feed

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        mDatabind.setClickHandler(WithdrawActions())
        mDatabind.recycler.setupRecyclerView(GridLayoutManager(mActivity, 3), adapter, false)
        adapter.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                select(position)
            }
        })
    }

    override fun createObserver() {
        super.createObserver()
        mViewModel.page.observe(this) {
            mDatabind.moneyTv.text = it?.user_money
            adapter.setList(it?.list)
            select(0)
        }
        // 提现成功后刷新余额和档位
        mViewModel.withdrawInfoEvent.observe(this) { mViewModel.requestOptions() }
    }

    override fun initData() {
        mViewModel.requestOptions()
    }

    private fun select(position: Int) {
        adapter.selected = position
        // A full refresh is needed because every row's background depends on selected.
        adapter.notifyDataSetChanged()
        // This runs after the redraw, so with an empty list the pay-type views keep whatever they
        // showed before.
        val bean = adapter.data.getOrNull(position) ?: return
        // 与自动提现一致：不足0.3元或只绑定了支付宝时用支付宝，否则用微信
        val zfb = bean.money < 0.3 || (bean.bind_zfb && !bean.bind_wx)
        mDatabind.payTypeBinding.payTypeIv.setImageResource(if (zfb) R.mipmap.withdraw_zfb else R.mipmap.withdraw_wx)
        mDatabind.payTypeBinding.payTypeTv.setText(if (zfb) R.string.withdraw_zfb else R.string.withdraw_wx)
    }

    private fun withdraw(popup: Boolean) {
        // 没有可提现的档位：今日提现次数已用完
        val bean = adapter.data.getOrNull(adapter.selected) ?: return showWithdrawTipDialog(1)
        // Balance text that is missing or not a number counts as 0.0, so any positive option shows
        // tip 0, while "1.5" against 1.0 passes.
        if ((mViewModel.page.value?.user_money?.toDoubleOrNull() ?: 0.0) < bean.money) return showWithdrawTipDialog(0)
        if (!privacyConfirmed) {
            XPopup.Builder(mActivity).asCustom(WithdrawPrivacyDialog(mActivity) {
                privacyConfirmed = true
                // Re-enters with the same popup flag and rereads the selection and balance at that
                // moment.
                withdraw(popup)
            }).show()
            return
        }
        if (popup) {
            // The flag is set before the call, and only on this path.
            mViewModel.popupRequired = true
            mViewModel.verifyAndWithdrawBySelectType(bean)
        } else {
            mViewModel.verifyAndWithdraw(bean)
        }
    }

    inner class WithdrawActions {
        /**
         * Only the shape click takes the select-type path, while the two other withdraw buttons
         * share the plain one.
         */
        fun onShapeClick() = withdraw(true)

        fun onWithdraw() = withdraw(false)

        fun onWithdrawTextClick() = withdraw(false)

        fun onCloseClick() = mActivity.finish()
    }

    private class OptionAdapter : BaseQuickAdapter<WithdrawInfoBean, BaseViewHolder>(R.layout.item_withdraw_option) {
        /**
         * Index into data, read by convert for highlighting and by withdraw. It starts at 0.
         */
        var selected = 0

        override fun convert(holder: BaseViewHolder, item: WithdrawInfoBean) {
            val tv = holder.getView<android.widget.TextView>(R.id.tv_option)
            tv.text = tv.context.getString(R.string.withdraw_option, item.money.toString())
            // Only the row whose adapter position equals selected gets the red background.
            tv.setBackgroundResource(if (holder.bindingAdapterPosition == selected) R.color.withdraw_red else R.color.withdraw_white)
        }
    }
}
