/*
 * Tests the nine-grid lottery reached from a chat group's withdraw-progress button, along with its
 * result and prize dialogs, against the stub server. openChatGroup launches the main activity,
 * lets setup change the server, opens the group through PageJumper and builds the host activity
 * from the intent it started. Every controller is kept so that tearDown can destroy them newest
 * first. clickLottery moves the clock forward a day to clear the button's debounce before tapping.
 * lotteryOf waits for a resumed NineLotteryFragment beside the chat group. dialogWith returns the
 * latest dialog only if it is showing and contains the given view.
 */
package com.garrilix.feed.ui.fragment

import android.Manifest
import android.app.Dialog
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import org.robolectric.RuntimeEnvironment
import com.garrilix.common.network.HttpClient
import com.garrilix.feed.R
import com.garrilix.feed.chat_group.ui.fragment.ChatGroupFragment
import com.garrilix.feed.viewmodel.YunDongCoinViewModel
import com.garrilix.mvvm.ui.BaseReplaceFragmentActivity
import com.garrilix.testutil.TestEnv
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowSystemClock
import org.robolectric.shadows.ShadowToast
import unnamed.PageJumper
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class NineLotteryTest {
    private val state get() = TestEnv.server.state
    /**
     * Every activity controller a test creates, kept so that tearDown can close them all.
     */
    private val controllers = ArrayList<ActivityController<*>>()

    @After
    fun tearDown() = controllers.reversed().forEach { runCatching { it.pause().stop().destroy() } }

    /** Home -> chat group (as the home list opens it), with the page info shown; [setup] changes the server first. */
    private fun openChatGroup(setup: () -> Unit = {}): ChatGroupFragment {
        val main = TestEnv.launchMain().also { controllers += it }
        // setup runs after the main activity starts but before the group opens, so the group page
        // loads the changed state.
        setup()
        // Opens group type 2 with this name, the same way the home list opens it.
        PageJumper.jump(main.get(), 2, "红包福利群")
        val intent = shadowOf(main.get()).nextStartedActivity
        val host = Robolectric.buildActivity(BaseReplaceFragmentActivity::class.java, intent).setup().also { controllers += it }
        return host.get().supportFragmentManager.fragments.first { it is ChatGroupFragment } as ChatGroupFragment
    }

    /** The lottery button, past its 800 ms debounce. */
    private fun clickLottery(page: ChatGroupFragment) {
        // A jump of one day is far past the 800 ms window, whatever time the previous tap had.
        ShadowSystemClock.advanceBy(Duration.ofDays(1))
        page.mDatabind.includeMoneyWithdrawProgress.root.performClick()
        // Idling the main looper runs the work that the tap posted.
        shadowOf(android.os.Looper.getMainLooper()).idle()
    }

    /**
     * The lottery is added to the chat group's own fragment manager, beside it rather than as a
     * child of it.
     */
    private fun lotteries(page: ChatGroupFragment) = page.parentFragmentManager.fragments.filterIsInstance<NineLotteryFragment>()

    private fun lotteryOf(page: ChatGroupFragment): NineLotteryFragment {
        TestEnv.waitUntil { lotteries(page).any { it.isResumed } }
        return lotteries(page).first()
    }

    /**
     * Returns null unless the newest dialog is on screen and has a view with this id, which is how
     * the tests tell the dialogs apart.
     */
    private fun dialogWith(id: Int): Dialog? = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing && it.findViewById<View>(id) != null }

    @Test
    fun job9_lotteryButtonOpensTheLotteryThenAfterADrawTellsTheVideosStillToWatch() {
        val page = openChatGroup()
        // The progress button only becomes visible once the page info has arrived.
        TestEnv.waitUntil { page.mDatabind.includeMoneyWithdrawProgress.root.visibility == View.VISIBLE }
        state.lotteryPrize = 0
        clickLottery(page)
        val lottery = lotteryOf(page)
        // The grid has nine cells.
        assertEquals(9, lottery.mDatabind.gridLay.childCount)
        lottery.mDatabind.drawTv.performClick()
        TestEnv.waitUntil { dialogWith(R.id.ensureTv) != null }
        Thread.sleep(710) // the click aspect's window
        dialogWith(R.id.ensureTv)!!.findViewById<View>(R.id.closeIv).performClick()
        // closing calls the chat group's listener, which refreshes its page info: 0 of 3 videos, 1 payout left
        TestEnv.waitUntil { page.mDatabind.includeMoneyWithdrawProgress.progressRadioText.text == "0/3" }
        // Closing the result dialog also removes the lottery fragment.
        assertFalse(lottery.isAdded)
        // With videos still to watch, the button shows a tip dialog instead of reopening the
        // lottery. The tip's texts come from the refreshed page info: three videos left and one
        // payout left.
        clickLottery(page)
        val tip = dialogWith(R.id.tipVideoTv)!!
        assertEquals("再看3个视频即可参与抽奖", tip.findViewById<TextView>(R.id.tipVideoTv).text.toString())
        assertEquals("今日还剩1次打款机会", tip.findViewById<TextView>(R.id.tipPayoutTv).text.toString())
    }

    @Test
    fun lotteryButtonToastsWhenNoPayoutsOrNoTaskAreLeft() {
        val noPayouts = openChatGroup { state.payoutsLeft = 0 }
        // The click is repeated inside the wait, because the page info may not have loaded by the
        // first tap.
        TestEnv.waitUntil { clickLottery(noPayouts); ShadowToast.getTextOfLatestToast() == "今日打款机会已用完，请明日再来！" }
        val noTask = openChatGroup { state.videoNum = 0 }
        TestEnv.waitUntil { clickLottery(noTask); ShadowToast.getTextOfLatestToast() == "暂无现金打款任务！" }
        // With no task, the progress button stays hidden and no lottery opens.
        assertEquals(View.GONE, noTask.mDatabind.includeMoneyWithdrawProgress.root.visibility)
        assertTrue(lotteries(noTask).isEmpty())
    }

    @Test
    fun job17_cashPrizeRunsTheWithdrawFlowInTheDialogHostAndShowsMakePayment() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE)
        val page = openChatGroup {
            state.lotteryWithdraw.apply {
                // Sets the lottery withdrawal to need a prepay, a video, a captcha, a phone check
                // and a large-amount explanation, so the draw goes through every one of those
                // steps.
                prepay = 1; isNeedWithdrawVideo = true; is_verify_captcha = true; is_verify_phone = true
                isBig = true; bigVerifyContent = "大额提现需先验证"
            }
        }
        TestEnv.waitUntil { page.mDatabind.includeMoneyWithdrawProgress.root.visibility == View.VISIBLE }
        clickLottery(page)
        lotteryOf(page).mDatabind.drawTv.performClick()

        // WeChat is bound through its stand-in, the prepay goes out, the video ad ends (CodeEvent 999),
        // and the large amount is explained before the captcha
        TestEnv.waitUntil { dialogWith(R.id.verify_btn) != null }
        assertTrue(state.bindWx)
        assertEquals(listOf("lottery"), state.prepaid)
        assertEquals("大额提现需先验证", dialogWith(R.id.tv_msg)!!.findViewById<TextView>(R.id.tv_msg).text.toString())
        // Nothing is paid before the captcha.
        assertTrue(state.paid.isEmpty())
        dialogWith(R.id.verify_btn)!!.findViewById<View>(R.id.verify_btn).performClick()

        // captcha, then the phone check (no second explanation), then the payout
        TestEnv.waitUntil { dialogWith(R.id.subContentLay) != null }
        // After verification, the phone is verified, the lottery payout is made once, and the
        // make-payment dialog is showing.
        assertTrue(state.phoneVerified)
        assertEquals(listOf("lottery"), state.paid)
        assertEquals("你已获得打款", dialogWith(R.id.layTitleTv)!!.findViewById<TextView>(R.id.layTitleTv).text.toString())
        assertFalse(state.lotteryWon)
    }

    @Test
    fun coinPrizeShowsTheServersCoinsAndAFailedCoinRequestSetsTheFailFlag() {
        TestEnv.reset()
        // Prize 2 gives the coin dialog, whose title includes the server's coin count.
        state.lotteryPrize = 2
        // A bare activity hosts the lottery dialog, outside any chat group.
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().also { controllers += it }.get()
        val lottery = NineLotteryFragment.newInstance()
        lottery.showDialog(activity.supportFragmentManager)
        TestEnv.waitUntil { lottery.isResumed }
        lottery.mDatabind.drawTv.performClick()
        TestEnv.waitUntil { dialogWith(R.id.tv_title) != null }
        assertEquals("恭喜获得${state.coins}金币", dialogWith(R.id.tv_title)!!.findViewById<TextView>(R.id.tv_title).text.toString())

        val coins = YunDongCoinViewModel()
        // Pointing HttpClient at port 1 makes the coin request fail. The fail flag is then set and
        // the coin data stays null.
        HttpClient.baseUrl = "http://127.0.0.1:1/"
        coins.requestRandomCoin(1, "nine_lottery")
        TestEnv.waitUntil { coins.getRequestFailLiveData().value == true }
        assertEquals(null, coins.getWithdrawCoinLiveData().value)
    }
}
