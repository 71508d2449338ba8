/*
 * Drives the withdraw flows end to end under Robolectric. Each test launches MainActivity, opens
 * the withdraw page through TestEnv with a customised stub-server State, then clicks through
 * popups and dialogs. It asserts both the UI and what the stub recorded: bindings, verifications,
 * and paid and prepaid option ids. Popups are found by scanning shown dialogs for a content child
 * of the wanted type, and clicks guarded by ClickAspect need a wall-clock pause first. Every
 * launched controller goes into opened and is destroyed in tearDown.
 */
package com.garrilix.feed

import android.app.Activity
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.common.withdraw.databinding.DialogAtmWithdrawAdBinding
import com.common.withdraw.dialog.AtmWithDrawADDialogFragment
import com.common.withdraw.dialog.PayBindDialog
import com.common.withdraw.dialog.WithdrawSelectPayTypeDialog
import com.common.withdraw.dialog.WithdrawSuccessNewDialog
import com.common.withdraw.dialog.WithdrawTipDialog
import com.common.withdraw.tixian.WithdrawInfoBean
import com.garrilix.feed.helper.WithdrawEntryHelper
import com.garrilix.feed.ui.dialog.ADPlanRedPaperDialog
import com.garrilix.feed.ui.dialog.WithdrawPrivacyDialog
import com.garrilix.feed.ui.fragment.FeedHomeFragment
import com.garrilix.feed.ui.fragment.FeedWithdrawFragment
import com.garrilix.feed.viewmodel.FeedWithdrawViewModel
import com.garrilix.mvvm.base.BaseVmDbDialogFragment
import com.garrilix.mvvm.ui.BaseReplaceFragmentActivity
import com.garrilix.stubserver.State
import com.garrilix.testutil.TestEnv
import com.google.gson.Gson
import com.lxj.xpopup.core.BasePopupView
import java.math.BigDecimal
import java.time.Duration
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import me.hgj.jetpackmvvm.network.manager.NetState
import me.hgj.jetpackmvvm.network.manager.NetworkStateManager
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import unnamed.DismissEvent

/** Jobs 10-14, 18, 19: the withdraw entry, the withdraw page and its flows against the stub server. */
@RunWith(RobolectricTestRunner::class)
class WithdrawTest {
    /**
     * Read on every access, so it follows whatever TestEnv.server currently holds.
     */
    private val state get() = TestEnv.server.state
    private lateinit var main: MainActivity
    /**
     * Filled by onDismissEvent only in tests that register this instance on EventBus.
     */
    private val dismissed = mutableListOf<DismissEvent>()
    /**
     * Controllers to tear down; they are reversed so later screens close before the ones beneath
     * them.
     */
    private val opened = mutableListOf<ActivityController<*>>()

    @Subscribe
    fun onDismissEvent(e: DismissEvent) {
        dismissed += e
    }

    /** Closes the screens so their view models leave EventBus (a WeChat code goes to every FeedWithdrawViewModel). */
    @After
    fun tearDown() {
        EventBus.getDefault().unregister(this)
        opened.reversed().forEach { it.pause().stop().destroy() }
    }

    private fun home(): FeedHomeFragment {
        // Launches MainActivity and records its controller; single() throws unless exactly one
        // FeedHomeFragment is present.
        main = TestEnv.launchMain().also { opened += it }.get()
        return main.supportFragmentManager.fragments.filterIsInstance<FeedHomeFragment>().single()
    }

    /** The chat group's entry with enough reds taken -> the withdraw page as the app starts it. */
    private fun openPage(setup: State.() -> Unit): FeedWithdrawFragment {
        home()
        // The page's controller joins opened, and its activity must host exactly one fragment, the
        // FeedWithdrawFragment.
        val page = TestEnv.openWithdrawPage(main, setup).also { opened += it }
        return page.get().supportFragmentManager.fragments.single() as FeedWithdrawFragment
    }

    /**
     * Looks for the popup as the first child of each still-showing dialog's content frame; the
     * safe cast drops dialogs that hold anything else.
     */
    private inline fun <reified T : BasePopupView> popups(): List<T> = ShadowDialog.getShownDialogs().filter { it.isShowing }
        .mapNotNull { it.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as? T }

    /**
     * Returns the newest matching popup and throws NoSuchElementException when none is showing.
     */
    private inline fun <reified T : BasePopupView> popup(): T = popups<T>().last()

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    /** Clicks routed through ClickAspect pass once per 700 ms window. */
    private fun aspectClick(view: View, id: Int) {
        // Sleeps instead of idling the looper because the window runs on the wall clock; the idle
        // afterwards flushes the work the click posted.
        Thread.sleep(710)
        view.findViewById<View>(id).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun withdraw(f: FeedWithdrawFragment, confirmPrivacy: Boolean = true) {
        // The withdraw button is clicked directly; only the privacy dialog's confirm goes through
        // the throttled path.
        f.mDatabind.withdrawBtn.performClick()
        if (confirmPrivacy) aspectClick(popup<WithdrawPrivacyDialog>(), R.id.tvConfirm)
    }

    @Test
    fun job10_entryShowsPlanDialogUntilEnoughRedsThenThePage() {
        val home = home()
        // On this state the entry opens the plan dialog instead of the page, and its text asks for
        // 3 more group reds.
        home.ClickHandler().showWithdrawEntry()
        val plan = popup<ADPlanRedPaperDialog>()
        assertEquals("再领3个群红包后可提现", plan.text(R.id.tvContent))
        aspectClick(plan, R.id.ivConfirm)
        assertTrue(plan.isDismiss)
        // Confirming both closes the dialog and starts the fragment host activity.
        assertEquals(BaseReplaceFragmentActivity::class.java.name, shadowOf(main).nextStartedActivity.component?.className)

        var refreshed = false
        // These arguments count as enough reds taken, so the helper starts the page for a result;
        // the lambda marks that the refresh ran.
        WithdrawEntryHelper.instance.toWithdraw(main, home, 0.0, 3, 3) { refreshed = true }
        val started = shadowOf(main).nextStartedActivityForResult
        // The captured intent is replayed into a real activity to check that it hosts the withdraw
        // fragment.
        val page = Robolectric.buildActivity(BaseReplaceFragmentActivity::class.java, started.intent).setup().also { opened += it }.get()
        assertTrue(page.supportFragmentManager.fragments.single() is FeedWithdrawFragment)
        // Delivering RESULT_OK to main has to trigger the refresh lambda passed above.
        shadowOf(main).receiveResult(started.intent, Activity.RESULT_OK, null)
        assertTrue(refreshed)
    }

    @Test
    fun job11_automaticWithdrawBindsWechatPassesCaptchaAndPhoneThenPays() {
        // Balance 2.00, with phone verification on option 1; the second row is chosen next, and w2
        // in the paid list below identifies it.
        val f = openPage { balance = BigDecimal("2.00"); options[1].is_verify_phone = true }
        // Choosing the second row switches the pay-type label to WeChat.
        f.mDatabind.recycler.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        assertEquals("微信", f.mDatabind.payTypeBinding.payTypeTv.text.toString())
        withdraw(f)
        // The shown balance drops from 2.00 to 1.00 once paid; polling covers the asynchronous
        // bind, verification and pay requests.
        TestEnv.waitUntil { f.mDatabind.moneyTv.text == "1.00" }
        assertTrue(state.bindWx && state.phoneVerified)
        // Only option w2 was paid, and exactly once.
        assertEquals(listOf("w2"), state.paid)
        val ok = popup<WithdrawSuccessNewDialog>()
        // The success dialog shows the paid amount with one decimal: +1.0 for 1.00.
        assertEquals("+1.0", ok.text(R.id.money_tv))
        assertEquals("提现成功", ok.text(R.id.desc_tv))
    }

    @Test
    fun job12_chosenPayTypeCloseDoesNothingUnboundChoiceBindsThenPays() {
        val f = openPage { balance = BigDecimal("1.00") }
        // Clicking shapeView asks for privacy consent first, then opens the pay-type chooser.
        f.mDatabind.shapeView.performClick()
        aspectClick(popup<WithdrawPrivacyDialog>(), R.id.tvConfirm)
        // Closing the chooser leaves no dialog showing and starts nothing.
        popup<WithdrawSelectPayTypeDialog>().findViewById<View>(R.id.closeIv).performClick()
        assertTrue(ShadowDialog.getShownDialogs().none { it.isShowing })

        // Second round: withdraw from the chooser, then bind on PayBindDialog; the bind goes to
        // Zfb, not WeChat, before w1 is paid.
        f.mDatabind.shapeView.performClick()
        popup<WithdrawSelectPayTypeDialog>().findViewById<View>(R.id.withdraw_tv).performClick()
        popup<PayBindDialog>().findViewById<View>(R.id.bind_tv).performClick()
        TestEnv.waitUntil { state.paid == listOf("w1") }
        assertTrue(state.bindZfb && !state.bindWx)
        // The success dialog's bottom text names the channel that was paid through.
        TestEnv.waitUntil { popups<WithdrawSuccessNewDialog>().any { it.text(R.id.bottom_text_tv).contains("支付宝") } }
    }

    @Test
    fun job13_largeAmountShowsVerifyTextOnceBeforeCaptchaAndPhone() {
        // Balance 6.00 with WeChat bound; the third option is moved to the front (w3 is what gets
        // paid) and needs a captcha.
        val f = openPage { balance = BigDecimal("6.00"); bindWx = true; options.add(0, options.removeAt(2)); options[0].is_verify_captcha = true }
        withdraw(f)
        // The large-amount notice is a plain dialog, not a popup, so it is read as the latest
        // shown dialog.
        val verify = ShadowDialog.getLatestDialog()
        assertEquals("本次为大额提现，需先完成身份验证", verify.findViewById<TextView>(R.id.tv_msg).text.toString())
        verify.findViewById<View>(R.id.verify_btn).performClick()
        TestEnv.waitUntil { state.paid == listOf("w3") }
        // Only one shown dialog ever held tv_msg, so the notice is not repeated during the captcha
        // and phone steps.
        assertEquals(1, ShadowDialog.getShownDialogs().count { it.findViewById<View>(R.id.tv_msg) != null })
    }

    @Test
    fun job14_job19_prepayWithVideoPlaysAtmAdThenContinues() {
        // Registered here so DismissEvent posts reach onDismissEvent; tearDown unregisters it.
        EventBus.getDefault().register(this)
        // Option 0 (w1) needs a prepay and a withdraw video, with WeChat already bound.
        val f = openPage { bindWx = true; options[0].apply { prepay = 1; isNeedWithdrawVideo = true } }
        withdraw(f)
        // The ATM ad dialog is a child fragment of the withdraw page; the lambda re-reads the list
        // on each poll.
        val atms = { f.childFragmentManager.fragments.filterIsInstance<AtmWithDrawADDialogFragment>() }
        TestEnv.waitUntil { atms().singleOrNull()?.view != null }
        val atm = atms().single()
        // Before the video only the prepay is recorded, and the payment waits.
        assertEquals(listOf("w1"), state.prepaid)
        assertTrue(state.paid.isEmpty())
        assertEquals("+0.3", atm.mDatabind.moneyTv.text.toString())
        // Watching continues the withdrawal: it pays w1 and posts one DismissEvent tagged with the
        // fragment's name and a true result.
        atm.mDatabind.watchTv.performClick()
        TestEnv.waitUntil { state.paid == listOf("w1") }
        assertEquals("FeedWithdrawFragment", dismissed.single().tag)
        assertEquals(true, dismissed.single().result)
    }

    @Test
    fun prepayAndCaptchaAndPhoneReenterTheChosenMode() {
        // Both accounts are bound, and option 0 needs a prepay, a captcha and a phone check; after
        // each step the flow has to return to the pay type chosen in the dialog.
        val f = openPage {
            bindWx = true; bindZfb = true
            options[0].apply { prepay = 1; is_verify_captcha = true; is_verify_phone = true }
        }
        f.mDatabind.shapeView.performClick()
        aspectClick(popup<WithdrawPrivacyDialog>(), R.id.tvConfirm)
        popup<WithdrawSelectPayTypeDialog>().findViewById<View>(R.id.withdraw_tv).performClick()
        TestEnv.waitUntil { state.paid == listOf("w1") }
        assertEquals(listOf("w1"), state.prepaid)
        // The bottom text shows that the channel picked in the chooser is the one paid through.
        TestEnv.waitUntil { popups<WithdrawSuccessNewDialog>().any { it.text(R.id.bottom_text_tv).contains("支付宝") } }
    }

    @Test
    fun payTypeByAmountAndBinding() {
        // Parses a minimal WithdrawInfoBean from JSON, runs verifyAndWithdraw on a fresh view
        // model, and returns the txType it set.
        fun txType(money: Double, wx: Boolean, zfb: Boolean): Int {
            val json = """{"money":$money,"bind_wx":$wx,"bind_zfb":$zfb,"is_verify_captcha":true}"""
            val bean = Gson().fromJson(json, WithdrawInfoBean::class.java)
            FeedWithdrawViewModel().verifyAndWithdraw(bean)
            return bean.txType
        }
        // Cases: 0.3 with both bound gives 1; 0.5 with nothing bound gives 1; 0.5 with only
        // bind_zfb gives 2; 0.29 with only bind_wx gives 2. So txType depends on both the amount
        // and the bindings.
        assertEquals(1, txType(0.3, true, true))
        assertEquals(1, txType(0.5, false, false))
        assertEquals(2, txType(0.5, false, true))
        assertEquals(2, txType(0.29, true, false))
    }

    @Test
    fun job18_tipDialogTexts() {
        // With a 0.10 balance the tip dialog appears, and no privacy confirmation is clicked.
        val poor = openPage { balance = BigDecimal("0.10") }
        withdraw(poor, confirmPrivacy = false)
        val tip = popup<WithdrawTipDialog>()
        assertEquals("账户红包余额不足", tip.text(R.id.top_text_tv))
        assertEquals("赚更多红包再来提现吧~", tip.text(R.id.desc_tv))

        // With no options left, the tip reports that no withdrawals remain.
        val none = openPage { options.clear() }
        withdraw(none, confirmPrivacy = false)
        assertEquals("可提现次数不足", popup<WithdrawTipDialog>().text(R.id.top_text_tv))
    }

    @Test
    fun job18_privacyCancelStopsConfirmGoesOn() {
        val f = openPage { bindWx = true }
        // Without confirming, the privacy popup stays open for the cancel click.
        withdraw(f, confirmPrivacy = false)
        val privacy = popup<WithdrawPrivacyDialog>()
        aspectClick(privacy, R.id.tvCancel)
        assertTrue(privacy.isDismiss)
        // Gives any delayed work started by the cancel time to run, so the empty paid list is
        // meaningful.
        Thread.sleep(200)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(state.paid.isEmpty())

        // A second attempt with confirmation goes through and pays w1.
        withdraw(f)
        TestEnv.waitUntil { state.paid == listOf("w1") }
    }

    @Test
    fun serverRefusalShowsItsMessageAndEndsTheFlowWithCode0() {
        val f = openPage { bindWx = true }
        val codes = mutableListOf<Int>()
        // Records each result code the view model reports.
        f.mViewModel.callback = { code, _ -> codes += code }
        // The page loaded the default balance; lowering it only on the server makes the server
        // refuse the payout.
        state.balance = BigDecimal("0.10")
        withdraw(f)
        TestEnv.waitUntil { codes == listOf(0) }
        // The server's insufficient-balance message shows as a toast, and the flow ends with code
        // 0.
        assertEquals("余额不足", ShadowToast.getTextOfLatestToast())
        assertTrue(state.paid.isEmpty())
    }

    /**
     * A minimal dialog fragment on the ATM ad layout that only records each network state it is
     * handed.
     */
    class NetDialog : BaseVmDbDialogFragment<BaseViewModel, DialogAtmWithdrawAdBinding>() {
        val states = mutableListOf<Boolean>()
        override fun layoutId() = R.layout.dialog_atm_withdraw_ad
        override fun initView(savedInstanceState: Bundle?) {}
        override fun createObserver() {}
        override fun onNetworkStateChanged(netState: NetState) {
            states += netState.isSuccess
        }
    }

    @Test
    fun job19_networkStateReachesTheDialogAfterTheFirst() {
        home()
        // The shared network-state LiveData; setting it before the dialog exists gives it a
        // current value the dialog must not receive.
        val callback = NetworkStateManager.instance.mNetworkStateCallback
        callback.value = NetState(true)
        val dialog = NetDialog()
        dialog.show(main.supportFragmentManager, "net")
        // Advances the main looper 400 ms, so the dialog is fully shown before the next change.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))
        callback.value = NetState(false)
        // Only the change made after the dialog appeared is delivered, not the true value already
        // held.
        assertEquals(listOf(false), dialog.states)
    }
}
