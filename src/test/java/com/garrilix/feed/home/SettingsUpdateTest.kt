/*
 * Exercises the settings page and the app update path against the stub server. The first test
 * opens UserSettingFragment from the home settings button and checks the links it caches in
 * SpCache. It then uses checkVersion to tap the version row, downloads the update, compares the
 * install intent's bytes with what the server sent, and shows that a forced update hides the close
 * button. The second test calls OkGoUpdateHttpUtil directly: a download with progress reports, a
 * POST that returns the body, and a GET to an unreachable port that returns a fixed error text.
 */
package com.garrilix.feed.home

import android.content.Intent
import android.view.View
import android.widget.TextView
import com.garrilix.common.webview.WebViewActivity
import com.garrilix.feed.R
import com.garrilix.feed.ui.fragment.UserSettingFragment
import com.garrilix.feed.update.AppUpdateDialog
import com.garrilix.feed.update.OkGoUpdateHttpUtil
import com.garrilix.mvvm.ui.BaseReplaceFragmentActivity
import com.garrilix.testutil.TestEnv
import com.vector.update_app.HttpManager
import java.io.File
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import org.robolectric.util.ReflectionHelpers
import unnamed.ClickUtil
import unnamed.SpCache

/** Job 5: the settings page, the version check and the update download. */
@RunWith(RobolectricTestRunner::class)
class SettingsUpdateTest {
    private val state get() = TestEnv.server.state

    /** Taps "check version" and returns the update dialog. */
    private fun checkVersion(f: UserSettingFragment): AppUpdateDialog {
        // The version check waits on the server and the dialog shows later. So the test polls
        // until the latest dialog is an AppUpdateDialog and is showing.
        f.mDatabind.settingText.performClick()
        TestEnv.waitUntil { ShadowDialog.getLatestDialog() is AppUpdateDialog && ShadowDialog.getLatestDialog().isShowing }
        return ShadowDialog.getLatestDialog() as AppUpdateDialog
    }

    @Test
    fun job5_settingsListCachedLinksIcpUpdateDownloadAndForcedUpdate() {
        val main = TestEnv.launchMain().get()
        main.findViewById<View>(R.id.iv_home_setting).performClick()
        // Builds the real fragment host activity from the intent the settings button started.
        val page = Robolectric.buildActivity(BaseReplaceFragmentActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        val f = page.supportFragmentManager.fragments.single() as UserSettingFragment
        // The list loads from the server and has five rows once it has loaded.
        TestEnv.waitUntil { f.mDatabind.recyclerView.adapter!!.itemCount == 5 }
        // Loading the list stores the page URLs for ids 5, 7 and 9 under these SpCache keys; for
        // example, id 5 gives baseUrl + "page/5".
        for ((id, key) in listOf(5 to "用户协议", 7 to "第三方SDK列表", 9 to "注销")) assertEquals(state.baseUrl + "page/$id", SpCache.getString(key))
        assertEquals("APP备案号：" + f.getString(R.string.icp_number), f.mDatabind.icpText.text.toString())
        // Row 1 opens page 5 in WebViewActivity.
        f.mDatabind.recyclerView.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        val web = shadowOf(page).nextStartedActivity
        assertEquals(WebViewActivity::class.java.name, web.component!!.className)
        assertEquals(state.baseUrl + "page/5", web.getStringExtra("Url"))

        val dialog = checkVersion(f)
        // The title carries the server's version 9.0.0, and the close button is visible while the
        // update is not forced.
        assertEquals("发现新版本 9.0.0", dialog.findViewById<TextView>(R.id.dialog_title).text.toString())
        assertEquals(View.VISIBLE, dialog.findViewById<View>(R.id.dialog_close).visibility)
        // Clears the click debounce so the update tap is not dropped.
        ReflectionHelpers.setStaticField(ClickUtil::class.java, "lastClickTime", 0L)
        dialog.findViewById<View>(R.id.dialog_update).performClick()
        TestEnv.waitUntil { ShadowToast.showedToast("下载完成") }
        // The finished download goes to the system installer, whose URI reads back the server's bytes.
        val install = shadowOf(page).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, install.action)
        assertEquals("application/vnd.android.package-archive", install.type)
        assertTrue(install.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION != 0)
        // The expected bytes are each index truncated to a Byte, apkSize long, so index 256 wraps
        // back to 0. The file read back through the install URI must match them exactly.
        val sent = ByteArray(state.apkSize) { it.toByte() }
        assertArrayEquals(sent, page.contentResolver.openInputStream(install.data!!)!!.use { it.readBytes() })
        // The progress bar stands at 100 once the download completes.
        assertEquals(100, dialog.progressBar.progress)

        // forceUpdate takes effect on the next check. The old dialog is dismissed first so that
        // checkVersion cannot return it while it is still showing.
        state.forceUpdate = true
        dialog.dismiss()
        assertEquals(View.GONE, checkVersion(f).findViewById<View>(R.id.dialog_close).visibility)
    }

    @Test
    fun downloadReportsGrowingProgressAndRequestsGiveBodyOrFixedError() {
        TestEnv.reset()
        val progress = mutableListOf<Float>()
        var file: File? = null
        // A fixed folder under the JVM temp directory. The download is expected to land there as
        // a.apk.
        val dir = File(System.getProperty("java.io.tmpdir"), "update-test")
        OkGoUpdateHttpUtil().download(state.baseUrl + "download/app.apk", dir.path, "a.apk", object : HttpManager.FileCallback {
            override fun onProgress(p: Float, totalSize: Long) {
                // Every progress report carries the full size of apkSize bytes.
                assertEquals(state.apkSize.toLong(), totalSize)
                progress += p
            }
            // Any download error fails the test at once.
            override fun onError(error: String) = throw AssertionError(error)
            override fun onResponse(f: File) { file = f }
            override fun onBefore() {}
        })
        TestEnv.waitUntil { file != null }
        assertEquals(File(dir, "a.apk"), file)
        // The test needs more than two reports, none lower than the one before, with the last one
        // at exactly 1f.
        assertTrue(progress.size > 2 && progress == progress.sorted() && progress.last() == 1f)

        val answers = mutableListOf<String>()
        val cb = object : HttpManager.Callback {
            override fun onResponse(result: String) { answers += result }
            override fun onError(error: String) { answers += error }
        }
        // Posting to the stub's api/main returns the response body, which contains a userName
        // field.
        OkGoUpdateHttpUtil().asyncPost(state.baseUrl + "api/main", emptyMap(), cb)
        // Waiting after each call keeps answers in call order: the body first, then the error.
        TestEnv.waitUntil { answers.size == 1 }
        // Nothing is expected to listen on port 1 of the loopback address, so the GET fails with
        // the fixed error text rather than the body.
        OkGoUpdateHttpUtil().asyncGet("http://127.0.0.1:1/", emptyMap(), cb)
        TestEnv.waitUntil { answers.size == 2 }
        assertTrue(answers[0].contains("\"userName\""))
        assertEquals("异常", answers[1])
    }
}
