package com.garrilix.testutil

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.garrilix.common.network.HttpClient
import com.garrilix.feed.MainActivity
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

    private fun shows(view: View, text: String): Boolean = when (view) {
        is TextView -> view.isShown && view.text.contains(text)
        is ViewGroup -> (0 until view.childCount).any { shows(view.getChildAt(it), text) }
        else -> false
    }
}
