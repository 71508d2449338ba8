/*
 * Builds nine grid cells and disables the draw button while a draw is pending. When the view
 * model's result arrives, it marks the winning cell and branches on prize type. Cash goes through
 * verifyAndWithdraw and ends in a payment dialog whose callback closes the lottery. Coins go
 * through a second view model and a plain gold dialog. Each dismissAllowingStateLoss call reaches
 * onDismiss, which invokes the stored listener.
 */
package com.garrilix.feed.ui.fragment

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import com.common.withdraw.tixian.BaseWithdrawDialogFragment
import com.garrilix.common_ui.dialog.MakePaymentDialog
import com.garrilix.feed.R
import com.garrilix.feed.databinding.DialogNineLotteryBinding
import com.garrilix.feed.databinding.DialogNineLotteryRandomGoldResultBinding
import com.garrilix.feed.databinding.ItemNineLotteryGridBinding
import com.garrilix.feed.ui.dialog.NineLotteryResultDialog
import com.garrilix.feed.viewmodel.NineLotteryViewModel
import com.garrilix.feed.viewmodel.YunDongCoinViewModel
import com.lxj.xpopup.XPopup

/**
 * The nine-grid lottery, shown as a dialog. The server picks the cell and the prize: cash is paid
 * out through the withdraw flow of this host (sourceType 1), coins show the gold dialog, a miss
 * shows NineLotteryResultDialog. The listener is called when the dialog closes.
 */
class NineLotteryFragment : BaseWithdrawDialogFragment<NineLotteryViewModel, DialogNineLotteryBinding>() {

    private var lotteryListener: (() -> Unit)? = null
    /**
     * Kept in display order, so list index i is grid cell i, matching bean.index.
     */
    private val cells = ArrayList<ItemNineLotteryGridBinding>()
    /**
     * Created on first use and scoped to this fragment, and first touched in createObserver.
     */
    private val coinViewModel by lazy { ViewModelProvider(this)[YunDongCoinViewModel::class.java] }

    override fun layoutId(): Int = R.layout.dialog_nine_lottery

    fun setOnLotteryListener(listener: () -> Unit) {
        lotteryListener = listener
    }

    fun showDialog(fm: FragmentManager) = show(fm, "NineLotteryFragment")

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        // Cleared first so a recreated view does not keep the old cells beside the new nine.
        cells.clear()
        repeat(9) { cells.add(ItemNineLotteryGridBinding.inflate(layoutInflater, mDatabind.gridLay, true)) }
        mDatabind.drawTv.setOnClickListener {
            // Stays disabled until a result arrives, so taps cannot start a second draw.
            it.isEnabled = false
            mViewModel.draw()
        }
        mDatabind.closeIv.setOnClickListener { dismissAllowingStateLoss() }
    }

    override fun createObserver() {
        super.createObserver()
        mViewModel.drawResult.observe(this) { bean ->
            mDatabind.drawTv.isEnabled = true
            // The button is re-enabled before this check, so a null result still allows another
            // draw.
            bean ?: return@observe
            // Example: index 4 shows only the fifth cell's flag, and an index outside 0..8 hides
            // all nine.
            cells.forEachIndexed { i, cell -> cell.flagIv.visibility = if (i == bean.index) View.VISIBLE else View.GONE }
            when (bean.prize_type) {
                1 -> mViewModel.verifyAndWithdraw(bean.withdraw, 1)
                2 -> coinViewModel.requestRandomCoin(1, "nine_lottery")
                else -> XPopup.Builder(requireActivity()).asCustom(NineLotteryResultDialog(requireActivity(), 1) {
                    // Only a callback value of 0 closes the lottery, and other values leave it
                    // open.
                    if (it == 0) dismissAllowingStateLoss()
                }).show()
            }
        }
        // A null result shows 0 coins.
        coinViewModel.getWithdrawCoinLiveData().observe(this) { showGoldResult(it?.coin ?: 0) }
        mViewModel.withdrawInfoEvent.observe(this) {
            // The payment dialog's callback closes the lottery, which leads to onDismiss and the
            // listener.
            XPopup.Builder(requireActivity()).asCustom(MakePaymentDialog(requireActivity(), it.money.toString(), it.txType,
                moduleType = "九宫格-打款", showAd = true) { dismissAllowingStateLoss() }).show()
        }
    }

    @SuppressLint("SetTextI18n")
    private fun showGoldResult(coin: Int) {
        val binding = DialogNineLotteryRandomGoldResultBinding.inflate(layoutInflater)
        // A standalone Dialog: both buttons close only it and leave the lottery open.
        val dialog = Dialog(requireActivity())
        binding.rootLayout.findViewById<TextView>(R.id.tv_title).text = "恭喜获得${coin}金币"
        binding.rootLayout.findViewById<View>(R.id.iv_close).setOnClickListener { dialog.dismiss() }
        binding.rootLayout.findViewById<View>(R.id.btn_one_finger).setOnClickListener { dialog.dismiss() }
        dialog.setContentView(binding.root)
        dialog.show()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Called on every dismissal, and nothing happens if no listener was set.
        lotteryListener?.invoke()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The view model registered itself with EventBus in bindActivity.
        mViewModel.clear()
    }

    companion object {
        fun newInstance() = NineLotteryFragment()
    }
}
