/*
 * Drives a real update dialog under Robolectric to check that both of its buttons go through
 * ClickUtil's shared click gate. The update click is expected to report once and turn its button
 * invisible, a close click inside the window is expected to be dropped, and a later close is
 * expected to close the dialog. The gate's static stamp is written by reflection, so the test
 * never has to wait.
 */
package com.garrilix.feed.update

import android.app.Activity
import android.view.View
import com.garrilix.feed.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.util.ReflectionHelpers
import unnamed.ClickUtil

@RunWith(RobolectricTestRunner::class)
class AppUpdateDialogClickTest {
    private fun setLastClick(t: Long) = ReflectionHelpers.setStaticField(ClickUtil::class.java, "lastClickTime", t)

    @Test
    fun clickGoesThroughTheAspectOncePerWindow() {
        // With the stamp at zero, the first click lies far outside any window, so the update click
        // passes.
        setLastClick(0)
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val dialog = AppUpdateDialog(activity, "1.0.1", "notes", false)
        var updates = 0
        var closes = 0
        dialog.setListener(object : AppUpdateDialog.UpdateListener {
            override fun onUpdate() { updates++ }
            override fun onClose() { closes++ }
        })
        dialog.show()
        val update = dialog.requireViewById<View>(R.id.dialog_update)
        val close = dialog.requireViewById<View>(R.id.dialog_close)
        update.performClick()
        assertEquals(1, updates)
        assertEquals(View.INVISIBLE, update.visibility)

        close.performClick() // inside the 700 ms window: swallowed
        assertEquals(0, closes)
        assertTrue(dialog.isShowing)

        // Setting the stamp 701 ms back puts it 1 ms past the 700 ms window, so this close click
        // passes.
        setLastClick(System.currentTimeMillis() - 701)
        close.performClick()
        assertEquals(1, closes)
        assertFalse(dialog.isShowing)
    }
}
