package com.garrilix.feed.home

import android.view.View
import android.widget.TextView
import com.garrilix.common.app.AppHolder
import com.garrilix.common.bean.walk.BindWXEvent
import com.garrilix.common.bean.DDHLMainModel
import com.garrilix.common.event.CodeEvent
import com.garrilix.common.event.EventCodes
import com.garrilix.common.event.UserInfoEvent
import com.garrilix.common.network.PageState
import com.garrilix.common.network.Status
import com.garrilix.common.webview.WebViewActivity
import com.garrilix.feed.MainActivity
import com.garrilix.feed.R
import com.garrilix.feed.chat_group.ui.fragment.ChatGroupFragment
import com.garrilix.feed.ui.fragment.FeedHomeFragment
import com.garrilix.feed.ui.fragment.UserSettingFragment
import com.garrilix.mvvm.ui.BaseReplaceFragmentActivity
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
    private val state get() = TestEnv.server.state

    /** Pages left open by earlier tests stay subscribed to the default EventBus: start from a fresh one. */
    @Before
    fun freshEventBus() = ReflectionHelpers.setStaticField(EventBus::class.java, "defaultInstance", null)

    private fun home(main: MainActivity) = main.supportFragmentManager.fragments.filterIsInstance<FeedHomeFragment>().single()

    private fun FeedHomeFragment.text(id: Int) = requireView().findViewById<TextView>(id).text.toString()

    /** MainActivity on fresh server state changed by [setup] first; waits for the home page. */
    private fun start(setup: () -> Unit = {}): FeedHomeFragment {
        TestEnv.reset()
        setup()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        TestEnv.waitUntil { main.supportFragmentManager.fragments.any { it is FeedHomeFragment && it.view != null } }
        return home(main)
    }

    @Test
    fun job2_homeShowsUserAndGroupsOpensAGroupAndReloads() {
        val controller = TestEnv.launchMain()
        val main = controller.get()
        val home = home(main)
        assertEquals("0.35", home.text(R.id.tv_home_money))
        assertEquals(state.avatar, UserInfoStore.getInstance().getAvatar())
        val list = home.mDatabind.rvRedPaper
        assertEquals(3, list.adapter!!.itemCount)
        assertEquals(1, home.mDatabind.flBanner.childCount)

        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(BaseReplaceFragmentActivity::class.java.name, intent.component!!.className)
        assertEquals(ChatGroupFragment::class.java.name, intent.getStringExtra("fragment_class"))
        val args = intent.getBundleExtra("fragment_arguments")!!
        assertEquals(2, args.getInt("chat_group_type"))
        assertEquals("红包福利群", args.getString("chat_group_name"))
        assertEquals(true, args.getBoolean("chat_group_is_legal_jump"))
        TestEnv.waitUntil { list.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<TextView>(R.id.tv_red_paper_state).text == "已进入" }

        state.name = "改名了"
        EventBus.getDefault().post(UserInfoEvent())
        TestEnv.waitUntil { home.text(R.id.tv_home_name) == "改名了" }
        state.balance = BigDecimal("1.25")
        controller.pause().resume()
        TestEnv.waitUntil { home.text(R.id.tv_home_money) == "1.25" }
    }

    @Test
    fun job3_firstWechatLoginRunsOnceAndAFailedLoginToasts() {
        val home = start { state.showWechatSignIn = true }
        TestEnv.waitUntil { ShadowToast.showedToast("微信登录成功") }
        // The home data requested on resume may land after the login: reload to see the server's user.
        EventBus.getDefault().post(UserInfoEvent())
        TestEnv.waitUntil { home.text(R.id.tv_home_name) == "微信用户小明" }
        assertEquals(state.avatar, UserInfoStore.getInstance().getAvatar())
        assertFalse(SpCache.getBoolean("KEY_IS_FIRST_LOGIN", true))

        start { state.showWechatSignIn = true }
        assertFalse(AppHolder.instance.isWechatLoginPending)
        EventBus.getDefault().post(BindWXEvent("forged", EventCodes.WECHAT_POSITION.toString()))
        TestEnv.waitUntil { ShadowToast.showedToast("微信登录失败") }
    }

    private val ads = mutableListOf<Int>()

    @Subscribe
    fun onAdClosed(e: CodeEvent) {
        ads += e.code
    }

    @Test
    fun dailyInterstitialShowsOncePerDayUnderItsSpCacheKey() {
        EventBus.getDefault().register(this)
        val home = home(TestEnv.launchMain().get())
        val load = { home.mViewModel.mainResult.value = PageState(Status.SUCCESS, DDHLMainModel.Result().apply { cpadSwitchMrscjrsy = 1 }) }
        load()
        assertEquals(listOf(10016), ads)
        assertTrue(TimeUtil.isToday(SpCache.getLong("DDYL_LAST_MAIN_AD_TIME")))
        load()
        assertEquals(1, ads.size)
        SpCache.putLong("DDYL_LAST_MAIN_AD_TIME", System.currentTimeMillis() - 86_400_000L)
        load()
        assertEquals(2, ads.size)
    }

    @Test
    fun job4_customerServiceAndSettingsButtons() {
        val main = TestEnv.launchMain().get()
        val home = home(main)
        home.mDatabind.ivService.performClick()
        val web = shadowOf(main).nextStartedActivity
        assertEquals(WebViewActivity::class.java.name, web.component!!.className)
        assertEquals(state.kefuUrl, web.getStringExtra("Url"))
        assertEquals("人工客服", web.getStringExtra("Title"))

        home.requireView().findViewById<View>(R.id.iv_home_setting).performClick()
        assertEquals(UserSettingFragment::class.java.name, shadowOf(main).nextStartedActivity.getStringExtra("fragment_class"))
    }
}
