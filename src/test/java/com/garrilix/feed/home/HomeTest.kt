/*
 * Checks MainActivity's home page against the stub server: the balance, avatar, banner and group
 * list, the first WeChat login, a once-a-day interstitial ad, and the service and settings
 * buttons. start resets the server state, lets setup change it, then builds MainActivity and waits
 * until its single fragment has a view; the other tests use TestEnv.launchMain instead. The
 * default EventBus is cleared before each test. onAdClosed only records CodeEvent codes into ads
 * in the test that registers this object.
 */
package com.garrilix.feed.home

import android.view.View
import android.widget.TextView
import com.garrilix.common.app.AppHolder
import com.garrilix.common.bean.walk.BindWXEvent
import com.garrilix.common.event.CodeEvent
import com.garrilix.common.event.UserInfoEvent
import com.garrilix.common.webview.WebViewActivity
import com.garrilix.feed.MainActivity
import com.garrilix.feed.R
import com.garrilix.feed.chat_group.ui.fragment.ChatGroupFragment
import com.garrilix.feed.ui.fragment.FeedHomeFragment
import com.garrilix.feed.ui.fragment.UserSettingFragment
import com.garrilix.testutil.TestEnv
import java.math.BigDecimal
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import org.robolectric.util.ReflectionHelpers
import unnamed.SpCache
import unnamed.TimeUtil
import unnamed.UserInfoStore

/** Jobs 2-4: the home page, the first WeChat login, customer service and settings. */
@RunWith(RobolectricTestRunner::class)
class HomeTest {
    /**
     * A getter, so each read goes back to TestEnv.server rather than keeping the state object that
     * existed when the test was built.
     */
    private val state get() = TestEnv.server.state
    private val ads = mutableListOf<Int>()

    /** Pages left open by earlier tests stay subscribed to the default EventBus: start from a fresh one. */
    @Before
    fun freshEventBus() = ReflectionHelpers.setStaticField(EventBus::class.java, "defaultInstance", null)

    @Subscribe
    fun onAdClosed(e: CodeEvent) {
        ads += e.code
    }

    /**
     * Assumes MainActivity holds exactly one fragment, the home page. single() throws otherwise.
     */
    private fun MainActivity.home() = supportFragmentManager.fragments.single() as FeedHomeFragment

    private fun MainActivity.text(id: Int) = findViewById<TextView>(id).text.toString()

    /** MainActivity on fresh server state changed by [setup]; waits for the home page's view. */
    private fun start(setup: () -> Unit): MainActivity {
        // reset runs before setup, so the activity loads exactly the state that setup leaves
        // behind.
        TestEnv.reset()
        setup()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Before the view exists, the fragment list may be empty or hold several fragments.
        // singleOrNull treats both cases as not ready yet.
        TestEnv.waitUntil { main.supportFragmentManager.fragments.singleOrNull()?.view != null }
        return main
    }

    @Test
    fun job2_homeShowsUserAndGroupsOpensAGroupAndReloads() {
        val controller = TestEnv.launchMain()
        val main = controller.get()
        // These values come from the default server state: a balance of 0.35, one banner child and
        // three group rows.
        assertEquals("0.35", main.text(R.id.tv_home_money))
        assertEquals(state.avatar, UserInfoStore.getInstance().getAvatar())
        assertEquals(1, main.home().mDatabind.flBanner.childCount)
        val list = main.home().mDatabind.rvRedPaper
        assertEquals(3, list.adapter!!.itemCount)

        // Tapping the second row starts a fragment host activity. Its intent names
        // ChatGroupFragment and carries that row's group type, name and legal-jump flag in the
        // arguments bundle.
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(ChatGroupFragment::class.java.name, intent.getStringExtra("fragment_class"))
        val args = intent.getBundleExtra("fragment_arguments")!!
        assertEquals("2 红包福利群 true", "${args.getInt("chat_group_type")} ${args.getString("chat_group_name")} ${args.getBoolean("chat_group_is_legal_jump")}")
        // The row's state text changes some time after the tap, so the test polls for it.
        TestEnv.waitUntil { list.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<TextView>(R.id.tv_red_paper_state).text == "已进入" }

        state.name = "改名了"
        // UserInfoEvent makes the page reload the user, which picks up the new name.
        EventBus.getDefault().post(UserInfoEvent())
        TestEnv.waitUntil { main.text(R.id.tv_home_name) == "改名了" }
        state.balance = BigDecimal("1.25")
        // Pausing and resuming the activity reloads the balance as well, so 1.25 shows up.
        controller.pause().resume()
        TestEnv.waitUntil { main.text(R.id.tv_home_money) == "1.25" }
    }

    @Test
    fun job3_firstWechatLoginRunsOnceAndAFailedLoginToasts() {
        val main = start { state.showWechatSignIn = true }
        TestEnv.waitUntil { ShadowToast.showedToast("微信登录成功") }
        // The home data asked for on resume may land after the login: reload to see the server's user.
        EventBus.getDefault().post(UserInfoEvent())
        TestEnv.waitUntil { main.text(R.id.tv_home_name) == "微信用户小明" }
        assertEquals(state.avatar, UserInfoStore.getInstance().getAvatar())

        // A second start with the same flag must not log in again, so the app holder shows no
        // login pending.
        start { state.showWechatSignIn = true }
        assertFalse(AppHolder.instance.isWechatLoginPending)
        // A BindWXEvent with a code the server does not accept ends in the login failure toast.
        EventBus.getDefault().post(BindWXEvent("forged", "1001"))
        TestEnv.waitUntil { ShadowToast.showedToast("微信登录失败") }
    }

    @Test
    fun dailyInterstitialShowsOncePerDayUnderItsSpCacheKey() {
        EventBus.getDefault().register(this)
        val main = start { state.homeAdSwitch = 1 }
        // With the switch at 1, the ad shows once and its close arrives as CodeEvent 10016. The
        // show time is saved under DDYL_LAST_MAIN_AD_TIME as today.
        TestEnv.waitUntil { ads == listOf(10016) }
        assertTrue(TimeUtil.isToday(SpCache.getLong("DDYL_LAST_MAIN_AD_TIME")))
        // Each reload renames the user, posts UserInfoEvent and waits until the new name is shown.
        val reload = { name: String ->
            state.name = name
            EventBus.getDefault().post(UserInfoEvent())
            TestEnv.waitUntil { main.text(R.id.tv_home_name) == name }
        }
        reload("再次加载")
        // A reload on the same day shows no second ad.
        assertEquals(1, ads.size)
        // Moving the stored time back by 86,400,000 ms, one full day, makes it yesterday's. The
        // next reload then shows the ad again.
        SpCache.putLong("DDYL_LAST_MAIN_AD_TIME", System.currentTimeMillis() - 86_400_000L)
        reload("隔天加载")
        assertEquals(listOf(10016, 10016), ads)
    }

    @Test
    fun job4_customerServiceAndSettingsButtons() {
        val main = TestEnv.launchMain().get()
        // The service button opens WebViewActivity with the server's kefuUrl as its Url extra and
        // the service title as its Title extra.
        main.home().mDatabind.ivService.performClick()
        val web = shadowOf(main).nextStartedActivity
        assertEquals(WebViewActivity::class.java.name, web.component!!.className)
        assertEquals(state.kefuUrl + " 人工客服", web.getStringExtra("Url") + " " + web.getStringExtra("Title"))
        main.findViewById<View>(R.id.iv_home_setting).performClick()
        // The settings button starts the fragment host with UserSettingFragment as its
        // fragment_class.
        assertEquals(UserSettingFragment::class.java.name, shadowOf(main).nextStartedActivity.getStringExtra("fragment_class"))
    }
}
