/*
 * Checks, under Robolectric, a process-wide loading dialog that at most one activity owns at a
 * time. Showing it again for the same activity should reuse the dialog with the new message,
 * cancelable flag and cancel listener. Showing it for another activity should cancel the old
 * dialog and show a new one. dismissIfOwner should act only for the owner, and a finishing
 * activity should get no new dialog.
 */
package com.garrilix.feed.update

import android.app.Activity
import android.app.ProgressDialog
import android.os.Looper
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class LoadingDialogUtilTest {
    private fun activity() = Robolectric.buildActivity(Activity::class.java).setup().get()
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()
    private fun latest() = ShadowDialog.getLatestDialog() as ProgressDialog

    @Test
    fun oneDialogPerOwnerReusedOrReplaced() {
        val a = activity()
        val b = activity()
        val cancels = mutableListOf<String>()
        LoadingDialogUtil.showProgress(a, "one", false) { cancels += "one" }
        val first = latest()
        // same owner: reused with the new message, flag and listener
        LoadingDialogUtil.showProgress(a, "two", true) { cancels += "two" }
        assertSame(first, latest())
        assertEquals("two", shadowOf(first).message.toString())
        assertTrue(shadowOf(first).isCancelable)

        // another owner: the old dialog is cancelled, a new one shown
        LoadingDialogUtil.showProgress(b, "three", false) { cancels += "three" }
        // Dialog cancel listeners are delivered through the main looper, so it must be idled
        // before the listener list is checked.
        idle()
        assertFalse(first.isShowing)
        // Only "two" fires, because reusing the dialog swapped in the "two" listener in place of
        // "one".
        assertEquals(listOf("two"), cancels)
        val second = latest()
        assertSame(b, second.ownerActivity)
        assertTrue(second.isShowing)

        // Activity a no longer owns the dialog, so this call must leave b's dialog showing.
        LoadingDialogUtil.dismissIfOwner(a)
        assertTrue(second.isShowing)
        LoadingDialogUtil.dismissIfOwner(b)
        idle()
        assertFalse(second.isShowing)
        assertEquals(listOf("two", "three"), cancels)

        b.finish()
        // b is finishing, so no dialog is built for it, and the latest dialog remains the second
        // one.
        LoadingDialogUtil.showProgress(b, "four", false, null)
        assertSame(second, latest())
    }
}
