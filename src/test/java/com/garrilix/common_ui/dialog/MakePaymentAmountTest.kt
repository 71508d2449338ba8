/*
 * Shows a MakePaymentDialog for the amount 100 and steps the main looper. It checks that the
 * displayed amount counts up from 0 and lands exactly on 100.
 */
package com.garrilix.common_ui.dialog

import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.garrilix.common_ui.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class MakePaymentAmountTest {

    @Test
    fun payoutAmountCountsUpAndEndsExactlyAtTheAmount() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val dialog = MakePaymentDialog(activity, "100", 1, "", "九宫格", false) {}
        dialog.show()
        val amount = dialog.findViewById<TextView>(R.id.layAmountTv)
        assertEquals("0", amount.text.toString())
        // 100 in steps of 4.05 over 1 s: 25 steps of 40 ms; the last one stops at 100, not 101.25
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(40))
        // The first step's 4.05 is shown as the whole number 4.
        assertEquals("4", amount.text.toString())
        // Three seconds is far past the 1 s count, so all 25 steps have run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        assertEquals("100", amount.text.toString())
    }
}
