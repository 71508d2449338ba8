/*
 * Exercises ChatGroupFragment against the stub server: opening a group from MainActivity's list,
 * pull-to-refresh paging, timed random and ad messages, taking reds through video results and the
 * result page, expiry checks, ad events and sending. setUp launches MainActivity; open() taps a
 * list row, builds the started host activity and waits for the first page state. Two clocks are
 * used: idle() advances the paused main looper for posted delays, and pause() sleeps on the wall
 * clock for the page's debounce. CodeEvents reach onAd only in tests that register this instance.
 */
package com.garrilix.feed.chat_group

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.garrilix.common.event.ChatGroupFinishEvent
import com.garrilix.common.event.CodeEvent
import com.garrilix.common.network.Status
import com.garrilix.feed.MainActivity
import com.garrilix.feed.R
import com.garrilix.feed.chat_group.bean.MessageLeftADBean
import com.garrilix.feed.chat_group.bean.MessageLeftRedEnvelopeBean
import com.garrilix.feed.chat_group.bean.MessageLeftTextBean
import com.garrilix.feed.chat_group.bean.MessageRightTextBean
import com.garrilix.feed.chat_group.ui.fragment.ChatGroupFragment
import com.garrilix.feed.databinding.ChatGroupRightTextViewBinding
import com.garrilix.mvvm.ui.BaseReplaceFragmentActivity
import com.garrilix.stubserver.State
import com.garrilix.testutil.TestEnv
import me.drakeet.multitype.MultiTypeAdapter
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import org.robolectric.util.ReflectionHelpers
import java.time.Duration
import unnamed.DateHelper
import unnamed.SpCache

@RunWith(RobolectricTestRunner::class)
class ChatGroupFragmentTest {
    private lateinit var main: ActivityController<MainActivity>
    /**
     * Null until open() runs; each open() overwrites it, and tearDown destroys only the last one.
     */
    private var chat: ActivityController<BaseReplaceFragmentActivity>? = null
    private lateinit var f: ChatGroupFragment
    private val state get() = TestEnv.server.state
    /**
     * Codes of every CodeEvent received while registered.
     */
    private val ads = mutableListOf<Int>()

    @Subscribe
    fun onAd(e: CodeEvent) {
        ads += e.code
    }

    @Before
    fun setUp() {
        main = TestEnv.launchMain()
    }

    @After
    fun tearDown() {
        // The chat page closes before MainActivity, the reverse of the order in which they opened.
        chat?.pause()?.stop()?.destroy()
        main.pause().stop().destroy()
        EventBus.getDefault().unregister(this)
    }

    /** Outlasts the page's 800 ms debounce (wall clock). */
    private fun pause() = Thread.sleep(850)

    /**
     * Advances the paused main looper, running anything posted within ms.
     */
    private fun idle(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    private fun items() = (f.mDatabind.recyclerView.adapter as MultiTypeAdapter).items

    /** Taps the home list item of [type], as a user does, and waits for the group's first page. */
    private fun open(type: Int) {
        // A short idle lets the home list lay out so its rows have view holders.
        val list = main.get().findViewById<RecyclerView>(R.id.rv_red_paper)
        idle(50)
        // Position is type - 1, so open(2) taps the second row.
        list.findViewHolderForAdapterPosition(type - 1)!!.itemView.performClick()
        // The intent started by the tap is replayed into a fresh host activity.
        chat = Robolectric.buildActivity(BaseReplaceFragmentActivity::class.java,
            shadowOf(main.get()).nextStartedActivity).setup()
        // Robolectric lists every start as "for result" too; only the result page's should be left.
        while (shadowOf(main.get()).nextStartedActivityForResult != null) continue
        f = chat!!.get().supportFragmentManager.fragments[0] as ChatGroupFragment
        // Waits for the first page state, which is set once the first page answer arrives.
        TestEnv.waitUntil { f.mViewModel.pageState().value != null }
    }

    /** Pulls the list down and waits for the page's answer. */
    private fun pull() {
        // Keeps the current state; the identity check below notices a new state object even if it
        // equals the old one.
        val answered = f.mViewModel.pageState().value
        // Reads SwipeRefreshLayout's private mListener and calls it directly, as a pull gesture
        // would.
        ReflectionHelpers.getField<SwipeRefreshLayout.OnRefreshListener>(f.mDatabind.refreshLayout, "mListener").onRefresh()
        TestEnv.waitUntil { f.mViewModel.pageState().value !== answered }
    }

    private fun row(pos: Int): View {
        // Scrolling first makes sure the row has a view holder; the idle lets layout happen.
        f.mDatabind.recyclerView.scrollToPosition(pos)
        idle(50)
        return f.mDatabind.recyclerView.findViewHolderForAdapterPosition(pos)!!.itemView
    }

    /**
     * Index of the first red with this hb_type, or -1 when none exists.
     */
    private fun redAt(hbType: Int) = items().indexOfFirst { it is MessageLeftRedEnvelopeBean && it.hb_type == hbType }

    private fun tapRed(pos: Int) = row(pos).findViewById<View>(R.id.ll_red).performClick()

    private fun red(pos: Int) = items()[pos] as MessageLeftRedEnvelopeBean

    /**
     * Posts a ChatGroupFinishEvent carrying the code, this fragment's hashCode and a tag, as the
     * page's video result.
     */
    private fun video(code: Int, tag: String = "") =
        EventBus.getDefault().post(ChatGroupFinishEvent(24002, code, f.hashCode(), tag))

    private fun toast() = ShadowToast.getTextOfLatestToast()

    /**
     * Peeks without consuming, so a later nextStartedActivityForResult still finds the same start.
     */
    private fun resultLaunched() = shadowOf(chat!!.get()).peekNextStartedActivityForResult()

    @Test
    fun listItemOpensGroupWithBalanceProgressAndTimedMessages() {
        // userVideoNum 1 appears as the 1/3 withdraw progress below.
        state.userVideoNum = 1
        // 22 older messages before the group's 3: the page shows the newest 20.
        val group = state.groups[2]!!
        // The old messages copy the sender and avatar of the group's first message; type 2 becomes
        // a left-side text bean.
        group.messages.addAll(0, (1..22).map { n ->
            State.Msg().apply { type = 2; name = group.messages[0].name; touxiang = group.messages[0].touxiang; msg = "旧消息$n" }
        })
        open(2)
        assertEquals("红包福利群(356)", f.mDatabind.titleTv.text.toString())
        // 22 old plus 3 group messages make 25; the newest 20 are old 6 to 22 and the group's 3,
        // so index 0 is old text and index 19 is the group's red.
        assertEquals(20, items().size)
        assertTrue(items()[0] is MessageLeftTextBean && items()[19] is MessageLeftRedEnvelopeBean)
        TestEnv.waitUntil { f.mDatabind.includeMoneyWithdrawProgress.progressRadioText.text.toString() == "1/3" }
        // The balance starts at 0.35; the take test later adds 0.08 to reach 0.43.
        assertEquals("0.35", f.mDatabind.includeMoneyRegion.moneyText.text.toString())
        assertTrue(f.mDatabind.refreshLayout.isEnabled)
        // With hasDeTx set to 1, a page refresh hides the withdraw progress.
        state.hasDeTx = 1
        f.mViewModel.getPageRefreshInfo()
        TestEnv.waitUntil { f.mDatabind.includeMoneyWithdrawProgress.root.visibility == View.GONE }
        // Random messages every ad_msg_rate (5 s); after appear_ad_msg_num (3) of them an ad message.
        for (n in 21..23) {
            idle(5000)
            TestEnv.waitUntil { items().size == n }
        }
        TestEnv.waitUntil { items().last() is MessageLeftADBean }
        // Pull to refresh puts the 5 older messages at the head in order (pullMoreAddPosition 1); a second pull adds none.
        val before = items().toList()
        pull()
        assertEquals((1..5).map { "旧消息$it" }, items().take(5).map { (it as MessageLeftTextBean).msg })
        assertEquals(before, items().drop(5))
        // Nothing older is left, so the second pull keeps the size at before + 5.
        pull()
        assertEquals(before.size + 5, items().size)
    }

    @Test
    fun recreatedPageKeepsItsGroup() {
        open(2)
        val answered = f.mViewModel.pageState().value
        // Recreating the host restores the fragment with its arguments, and it has to load group 2
        // again.
        chat!!.recreate()
        f = chat!!.get().supportFragmentManager.fragments[0] as ChatGroupFragment
        TestEnv.waitUntil { f.mViewModel.pageState().value !== answered }
        assertEquals(Status.SUCCESS, f.mViewModel.pageState().value!!.status)
        assertEquals("红包福利群(356)", f.mDatabind.titleTv.text.toString())
    }

    @Test
    fun emptyFirstPageAndOwnMessageWithoutText() {
        state.groups[2]!!.messages.clear()
        open(2)
        assertTrue(items().isEmpty())
        // Closed here because the next open() overwrites chat and tearDown would miss this one.
        chat!!.pause().stop().destroy()
        // An own (type 3) message with a name but no msg has to render as empty text.
        state.groups[2]!!.messages.add(State.Msg().apply { type = 3; name = "小明" })
        open(2)
        val own = DataBindingUtil.getBinding<ChatGroupRightTextViewBinding>(row(0))!!
        assertEquals("", own.messageText.text.toString())
    }

    @Test
    fun refusedWithoutLegalJump() {
        // Starts the page with only the group type, leaving out the legal-jump flag that
        // PageJumper sets.
        BaseReplaceFragmentActivity.startFragment(
            ChatGroupFragment().apply { arguments = bundleOf("chat_group_type" to 1) }, main.get(), null)
        val intent = shadowOf(main.get()).nextStartedActivity
        // Building the host then throws IllegalAccessError out of setup.
        assertThrows(IllegalAccessError::class.java) {
            Robolectric.buildActivity(BaseReplaceFragmentActivity::class.java, intent).setup()
        }
    }

    @Test
    fun tapRedWatchesVideoTakesItShowsTakersThenArrivedBalance() {
        open(2)
        val pos = redAt(1)
        tapRed(pos)
        idle(1000)
        TestEnv.waitUntil { resultLaunched() != null }
        val request = shadowOf(chat!!.get()).nextStartedActivityForResult
        // hb_status 2 marks the red as taken, and the server balance rose from 0.35 to 0.43.
        assertEquals(2, red(pos).hb_status)
        assertEquals("0.43", state.balance.toPlainString())

        // The result page, built from the captured intent, lists 3 takers.
        val result = Robolectric.buildActivity(BaseReplaceFragmentActivity::class.java, request.intent).setup()
        idle(50)
        assertEquals(3, result.get().findViewById<RecyclerView>(R.id.rv_result).adapter!!.itemCount)
        // Back returns RESULT_OK with the amount taken, 0.08, as a string extra.
        result.get().onBackPressedDispatcher.onBackPressed()
        val back = shadowOf(result.get())
        assertEquals(Activity.RESULT_OK, back.resultCode)
        assertEquals("0.08", back.resultIntent.getStringExtra("chat_group_get_money"))

        // Feeding this result to the chat page opens the arrived dialog with the new balance;
        // closing it refreshes the header to 0.43.
        shadowOf(chat!!.get()).receiveResult(request.intent, back.resultCode, back.resultIntent)
        val arrived = ShadowDialog.getLatestDialog()
        assertEquals("现余额：0.43元", arrived.findViewById<TextView>(R.id.tv_arrived_after).text.toString())
        arrived.findViewById<View>(R.id.tv_arrived_close).performClick()
        TestEnv.waitUntil { f.mDatabind.includeMoneyRegion.moneyText.text.toString() == "0.43" }

        // Tapping the same red again only toasts that it is already taken.
        tapRed(pos)
        assertEquals("该红包已领取！", toast())
    }

    @Test
    fun enterAdShowsOncePerDay() {
        EventBus.getDefault().register(this)
        // With the enter-ad switch on, opening posts CodeEvent 10014 and stores today's date under
        // KEY_ENTER_CHAT_GROUP.
        state.chatEnterAdSwitch = 1
        open(2)
        assertEquals(listOf(10014), ads)
        assertEquals(DateHelper.getCurrentDate(), SpCache.getString("KEY_ENTER_CHAT_GROUP", ""))
        // A refresh on the same day brings no second ad.
        pull()
        assertEquals(1, ads.size)
        // Backdating the stored date makes the next refresh count as a new day.
        SpCache.putString("KEY_ENTER_CHAT_GROUP", "2000-01-01")
        pull()
        assertEquals(listOf(10014, 10014), ads)
    }

    @Test
    fun everyNthReturnFromResultPageShowsAd() {
        EventBus.getDefault().register(this)
        // With chatBackAdEvery 2, every second return from the result page posts 10015.
        state.chatBackAdEvery = 2
        open(1)
        // Each round waits out the debounce, takes a red of the given hb_type, returns RESULT_OK
        // without data, and closes the arrived dialog.
        val takeAndReturn = { hbType: Int ->
            pause()
            tapRed(redAt(hbType))
            idle(1000)
            TestEnv.waitUntil { resultLaunched() != null }
            val request = shadowOf(chat!!.get()).nextStartedActivityForResult
            shadowOf(chat!!.get()).receiveResult(request.intent, Activity.RESULT_OK, null)
            ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_arrived_close).performClick()
            idle(50) // the dialog reports its dismissal through the looper
        }
        takeAndReturn(3)
        assertTrue(ads.isEmpty())
        // The second return reaches the count of 2.
        takeAndReturn(4)
        assertEquals(listOf(10015), ads)
    }

    @Test
    fun videoCodesAndRepeatedTaps() {
        open(2)
        val plain = redAt(1)
        tapRed(plain)
        // Posting 10005 for this red leaves no take in progress.
        video(10005)
        assertFalse(f.mViewModel.isTakingRed())
        pause()
        idle(1000) // the ad stand-in reports 10001: the red is taken
        TestEnv.waitUntil { resultLaunched() != null }

        pause()
        // After 10003, the first take of this hb_type 2 red is still in progress, so the second
        // tap only warns against repeated taking.
        val withAd = row(redAt(2)).findViewById<View>(R.id.ll_red)
        withAd.performClick()
        video(10003)
        assertTrue(f.mViewModel.isTakingRed())
        withAd.performClick()
        assertEquals("该红包领取中，请勿重复领取！", toast())
        TestEnv.waitUntil { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.tv_arrived_after) != null }
        // Both takes were credited: 0.48, starting from 0.35.
        assertEquals("0.48", state.balance.toPlainString())
    }

    @Test
    fun takeFailureShowsServerMessage() {
        state.groups[2]!!.messages[1].ad_status = 0
        open(2)
        // The red is removed on the server after the page loaded it, so the take answer carries
        // the server's not-found message.
        state.groups[2]!!.messages.removeAt(1)
        tapRed(redAt(2))
        TestEnv.waitUntil { toast() == "红包不存在" }
        // The failed take also clears the taking state.
        assertFalse(f.mViewModel.isTakingRed())
    }

    @Test
    fun newerRedsAreCheckedForExpiryFirst() {
        open(1)
        tapRed(redAt(3))
        idle(1000) // the tagged video goes to the expiry check; valid -> newer take -> result page
        TestEnv.waitUntil { resultLaunched() != null }
        assertTrue(state.groups[1]!!.messages[1].taken)

        // expireAt 0 makes message 3 fail the server's expiry check.
        state.groups[1]!!.messages[3].expireAt = 0
        val type4 = redAt(4)
        tapRed(type4) // no video: checked at once, expired
        // hb_status 3 marks it expired; a second tap only toasts, and nothing was taken.
        TestEnv.waitUntil { red(type4).hb_status == 3 }
        tapRed(type4)
        assertEquals("该红包已过期！", toast())
        assertFalse(state.groups[1]!!.messages[3].taken)
    }

    @Test
    fun speedGroupCountdownRequestsNextRed() {
        // A short expire on group 3's red; when its countdown ends the page requests another red,
        // so a third item arrives within the 6 s wait.
        state.groups[3]!!.messages[1].expire = 1
        open(3)
        assertEquals(2, items().size)
        TestEnv.waitUntil(6000) { items().size == 3 }
        // The server's nextRedsLeft reads 4 after this request.
        assertEquals(4, state.nextRedsLeft)
        assertTrue(items()[2] is MessageLeftRedEnvelopeBean)
    }

    @Test
    fun sendShowsOwnMessageAndPostsIt() {
        // The stored user name becomes the sender name of the own message.
        unnamed.UserInfoStore.getInstance().setName("小明")
        open(2)
        // Tapping the input bar opens an input dialog, and typing activates the send view.
        f.mDatabind.includeInput.root.performClick()
        var dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<EditText>(R.id.et_input).setText("你好")
        assertTrue(f.mDatabind.includeInput.sendView.isActivated)
        dialog.findViewById<View>(R.id.tv_input_send).performClick()
        // The own message shows at once, before the server answers.
        val own = items().last() as MessageRightTextBean
        assertEquals("你好" to "小明", own.msg to own.name)
        TestEnv.waitUntil { state.groups[2]!!.messages.any { it.type == 3 && it.msg == "你好" } }
        // A left-side reply containing the sent text follows, and the send view is deactivated.
        TestEnv.waitUntil { (items().last() as? MessageLeftTextBean)?.msg?.contains("你好") == true }
        assertFalse(f.mDatabind.includeInput.sendView.isActivated)

        // Waits out the debounce so the second tap opens the dialog again.
        pause()
        f.mDatabind.includeInput.root.performClick()
        dialog = ShadowDialog.getLatestDialog()
        assertNotNull(dialog)
        dialog.findViewById<View>(R.id.tv_input_send).performClick()
        // Sending empty input only shows the prompt toast.
        assertEquals("说点什么吧", toast())
    }
}
