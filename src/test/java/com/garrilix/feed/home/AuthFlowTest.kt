/*
 * Drives the withdrawal flow's captcha and SMS verification steps under Robolectric against the
 * stub server, whose data each test reads through state. openPage opens the withdraw page through
 * TestEnv, takes its single FeedWithdrawFragment and replaces the view model's callback so that
 * each callback code lands in codes. smsPage takes the next MessageAuthActivity intent the app
 * started and builds that activity from it. Taps on the SMS page go through click, which resets
 * ClickUtil's lastClickTime first so the tap gets past the debounce. The @Before hook clears the
 * default EventBus, so onClose only collects CloseEvents once the last test registers this object.
 */
package com.garrilix.feed.home

import android.content.Intent
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.core.os.bundleOf
import com.common.withdraw.tixian.WithdrawInfoBean
import com.garrilix.common.event.CloseEvent
import com.garrilix.common.webview.WebViewActivity
import com.garrilix.feed.R
import com.garrilix.feed.ui.activity.MessageAuthActivity
import com.garrilix.feed.ui.fragment.FeedWithdrawFragment
import com.garrilix.feed.viewmodel.FeedWithdrawViewModel
import com.garrilix.stubserver.State
import com.garrilix.testutil.TestEnv
import com.google.gson.Gson
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import org.robolectric.util.ReflectionHelpers
import unnamed.ClickUtil
import unnamed.RouterUtil
import unnamed.SpCache

/** Jobs 15-16: captcha failure and the SMS page inside the withdrawal flow. */
@RunWith(RobolectricTestRunner::class)
class AuthFlowTest {
    /**
     * A getter, not a stored value: each read goes back to TestEnv.server instead of keeping a
     * reference taken when the test object was built.
     */
    private val state get() = TestEnv.server.state
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Holds every code passed to the fragment's view model callback, in order. The tests compare
     * the whole list, so a repeated or extra code makes them fail.
     */
    private val codes = mutableListOf<Int>()
    /**
     * Stays empty unless a test registers this object on the EventBus.
     */
    private val closes = mutableListOf<CloseEvent>()

    /** Pages left open by earlier tests stay subscribed to the default EventBus: start from a fresh one. */
    @Before
    fun freshEventBus() = ReflectionHelpers.setStaticField(EventBus::class.java, "defaultInstance", null)

    @Subscribe
    fun onClose(e: CloseEvent) {
        closes += e
    }

    /** The withdraw page as the app opens it, recording the flow's callback codes. */
    private fun openPage(setup: State.() -> Unit): FeedWithdrawFragment {
        // The activity that launchMain returns hosts the withdraw page. That page's activity must
        // hold exactly one fragment, because single() throws when it finds none or several.
        val f = TestEnv.openWithdrawPage(TestEnv.launchMain().get(), setup).get()
            .supportFragmentManager.fragments.single() as FeedWithdrawFragment
        // The new callback drops its second argument and records only the code.
        f.mViewModel.callback = { code, _ -> codes += code }
        return f
    }

    /**
     * Throws unless the page data has loaded and holds exactly one option with this withdraw_id.
     */
    private fun FeedWithdrawFragment.option(id: String) = mViewModel.page.value!!.list!!.single { it.withdraw_id == id }

    /** The SMS page of the next MessageAuthActivity intent the app started. */
    private fun smsPage(): Pair<Intent, MessageAuthActivity> {
        var intent: Intent? = null
        // Drains the queue of started activities until a MessageAuthActivity intent turns up.
        // Intents for other activities taken off the queue along the way are dropped, and
        // waitUntil repeats the scan until one is found.
        TestEnv.waitUntil {
            intent = generateSequence { shadowOf(app).nextStartedActivity }.firstOrNull { it.component?.className == MessageAuthActivity::class.java.name }
            intent != null
        }
        // The page is built from the exact intent the app sent, so its extras, such as position,
        // reach the activity as they would on a device.
        return intent!! to Robolectric.buildActivity(MessageAuthActivity::class.java, intent).setup().get()
    }

    /** Clicks routed through ClickAspect pass once per window: open it first. */
    private fun MessageAuthActivity.click(id: Int) {
        // Setting the stored time to zero makes the gap to now longer than any window, whatever
        // time the previous tap had.
        ReflectionHelpers.setStaticField(ClickUtil::class.java, "lastClickTime", 0L)
        findViewById<View>(id).performClick()
    }

    /**
     * Passing null clears the field.
     */
    private fun MessageAuthActivity.type(id: Int, text: String?) = findViewById<EditText>(id).setText(text)

    @Test
    fun job15_failedCaptchaShowsTheServersTextUntilTheLimitEndsTheFlowWithCode0() {
        // A limit of 2 allows two tries. The first failure only shows the server's text naming how
        // many tries are left.
        val f = openPage { bindWx = true; captchaFail = true; captchaLimit = 2 }
        f.mViewModel.verifyAndWithdraw(f.option("w2"))
        TestEnv.waitUntil { ShadowToast.showedToast("验证失败，还可尝试1次") }
        // A failed try that still leaves tries open sends nothing through the callback.
        assertTrue(codes.isEmpty())
        f.mViewModel.verifyAndWithdraw(f.option("w2"))
        // Reaching the limit ends the flow with the single code 0. The latest toast is then the
        // server's limit text, and nothing has been paid.
        TestEnv.waitUntil { codes == listOf(0) }
        assertEquals("验证失败次数过多，请明日再试", ShadowToast.getTextOfLatestToast())
        assertTrue(state.paid.isEmpty())
    }

    @Test
    fun job16_smsPageVerifiesAndOnlyTheOpenerContinues() {
        // The first option requires a phone check and one-click login is unavailable, so the test
        // expects verifyAndWithdraw to open the SMS page.
        val f = openPage { bindWx = true; oneClickAvailable = false; options[0].is_verify_phone = true }
        val otherCodes = mutableListOf<Int>()
        // A second view model bound to the same activity starts the same withdrawal first. Its
        // codes are kept apart so the test can show that only the page's own view model continues
        // after verification.
        val other = FeedWithdrawViewModel().apply { bindActivity(f.requireActivity()); callback = { c, _ -> otherCodes += c } }
        val bean = f.option("w1")
        // The Gson round trip gives the second view model a bean with the same content but a
        // separate object.
        other.verifyAndWithdraw(Gson().fromJson(Gson().toJson(bean), WithdrawInfoBean::class.java))
        f.mViewModel.verifyAndWithdraw(bean)

        val (intent, page) = smsPage()
        // The SMS page is opened with the opener's class name as its position extra.
        assertEquals("FeedWithdrawViewModel", intent.getStringExtra("position"))
        page.type(R.id.inputNumberEt, "13800000000")
        page.click(R.id.getCaptchaTv)
        TestEnv.waitUntil { ShadowToast.showedToast("获取验证码成功！") }
        // Right after the code is sent, the button shows the countdown at its full 60 seconds.
        assertEquals("重新获取60s", page.findViewById<TextView>(R.id.getCaptchaTv).text.toString())
        page.click(R.id.btn_agree)
        // Types back the code the stub server last sent.
        page.type(R.id.inputCodeEt, state.lastSmsCode)
        page.click(R.id.btn_auth)
        // Codes 8 then 9 arrive in that order and only w1 is paid. The SMS page finishes, and the
        // other view model receives no code at all.
        TestEnv.waitUntil { codes == listOf(8, 9) }
        assertEquals(listOf("w1"), state.paid)
        assertTrue(page.isFinishing && otherCodes.isEmpty())
    }

    @Test
    fun smsLoginRefusedUntilAgreedAndWithAWrongCodeLinksAndBack() {
        // Registering here lets onClose collect the CloseEvent that the back button posts.
        EventBus.getDefault().register(this)
        TestEnv.reset()
        // Opens the SMS page through its router path, with no withdrawal behind it.
        RouterUtil.navigate("/b_walk_feed/MessageAuthActivity", bundleOf("position" to "p"))
        val page = smsPage().second
        page.type(R.id.inputNumberEt, "13800000000")
        page.click(R.id.getCaptchaTv)
        TestEnv.waitUntil { state.lastSmsCode != null }
        page.type(R.id.inputCodeEt, state.lastSmsCode)
        page.click(R.id.btn_auth)
        // This is checked without waiting: the refusal toast is already the latest one right after
        // the tap.
        assertEquals("请同意服务条款", ShadowToast.getTextOfLatestToast())

        page.click(R.id.btn_agree)
        // The agreement is stored under this SpCache key. A newly opened SMS page reads it and
        // shows its agree button with the selected icon.
        assertTrue(SpCache.getBoolean("KEY_MOBILE_AUTH_AGREE"))
        RouterUtil.navigate("/b_walk_feed/MessageAuthActivity", bundleOf("position" to "p"))
        val again = smsPage().second.findViewById<View>(R.id.btn_agree)
        assertEquals(R.mipmap.icon_select, shadowOf(again.background).createdFromResId)
        // Picks a six-digit code that is sure to differ from the one sent, so the check has to
        // fail.
        page.type(R.id.inputCodeEt, if (state.lastSmsCode == "000000") "111111" else "000000")
        page.click(R.id.btn_auth)
        TestEnv.waitUntil { ShadowToast.showedToast("验证码错误") }
        // A wrong code leaves the phone unverified on the server.
        assertFalse(state.phoneVerified)

        val protocol = page.findViewById<TextView>(R.id.protocolTv)
        (protocol.text as Spanned).getSpans(0, protocol.text.length, ClickableSpan::class.java)[0].onClick(protocol)
        val web = shadowOf(app).nextStartedActivity
        assertEquals(WebViewActivity::class.java.name, web.component!!.className)
        assertEquals("用户协议", web.getStringExtra("Title"))
        // Back finishes the page and posts exactly one CloseEvent, with isClose set to true.
        page.click(R.id.back)
        assertTrue(page.isFinishing && closes.single().isClose)
    }
}
