package com.garrilix.testutil

import android.Manifest
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.garrilix.common.network.HttpClient
import com.garrilix.feed.MainActivity
import com.garrilix.feed.helper.WithdrawEntryHelper
import com.garrilix.feed.ui.fragment.FeedWithdrawFragment
import com.garrilix.mvvm.ui.BaseReplaceFragmentActivity
import com.garrilix.stubserver.State
import com.garrilix.stubserver.StubServer
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/** Shared test harness: one stub server per JVM, main-looper waiting, app start. */
object TestEnv {
    val server: StubServer by lazy { StubServer().start(0).also { HttpClient.baseUrl = it.url } }

    /** Fresh server state; the app talks to this server. */
    fun reset() {
        server.reset()
        HttpClient.baseUrl = server.url
    }

    /** Runs the main looper until [cond] holds (server answers arrive on it), or fails after [timeoutMs]. */
    fun waitUntil(timeoutMs: Long = 5000, cond: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (cond()) return
            if (System.currentTimeMillis() > end) throw AssertionError("condition not met within $timeoutMs ms")
            Thread.sleep(10)
        }
    }

    /** Starts MainActivity on fresh server state and waits until the home page shows the user's name. */
    fun launchMain(): ActivityController<MainActivity> {
        reset()
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val name = server.state.name
        waitUntil { shows(controller.get().window.decorView, name) }
        return controller
    }

    /** The withdraw page as the chat group's entry opens it from [main]'s home page, after [setup] of the server state. */
    fun openWithdrawPage(main: MainActivity, setup: State.() -> Unit): ActivityController<BaseReplaceFragmentActivity> {
        server.state.setup()
        shadowOf(main.application).grantPermissions(Manifest.permission.READ_PHONE_STATE)
        WithdrawEntryHelper.instance.toWithdraw(main, main.supportFragmentManager.fragments.single(), 0.0, 3, 3) {}
        val page = Robolectric.buildActivity(BaseReplaceFragmentActivity::class.java, shadowOf(main).nextStartedActivityForResult.intent).setup()
        val f = page.get().supportFragmentManager.fragments.single() as FeedWithdrawFragment
        waitUntil { f.mViewModel.page.value != null }
        return page
    }

    private fun shows(view: View, text: String): Boolean = when (view) {
        is TextView -> view.isShown && view.text.contains(text)
        is ViewGroup -> (0 until view.childCount).any { shows(view.getChildAt(it), text) }
        else -> false
    }
}
