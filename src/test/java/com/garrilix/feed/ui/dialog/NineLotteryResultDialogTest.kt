/*
 * Checks that NineLotteryResultDialog reports the right value to its listener and dismisses
 * itself, for each style and button. click builds and shows a dialog for one style, sleeps past
 * the 700 ms click window, taps the given view, then idles the main looper so the dismissal runs.
 * The list follows call order: the ensure button for styles 0, 1 and 2 gives 1, 2, 1, and close
 * gives 0.
 */
package com.garrilix.feed.ui.dialog

import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.garrilix.feed.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class NineLotteryResultDialogTest {

    @Test
    fun continueReportsOneForStylesZeroAndTwoTwoForStyleOneAndCloseReportsZero() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val got = ArrayList<Int>()
        fun click(style: Int, id: Int) {
            val dialog = NineLotteryResultDialog(activity, style) { got += it }
            dialog.show()
            Thread.sleep(710) // the click aspect lets one click through per 700 ms
            dialog.findViewById<View>(id).performClick()
            shadowOf(Looper.getMainLooper()).idle()
            assertTrue(dialog.isDismiss)
        }
        for (style in 0..2) click(style, R.id.ensureTv)
        click(1, R.id.closeIv)
        assertEquals(listOf(1, 2, 1, 0), got)
    }
}
