/*
 * Shows MakePaymentDialog with different type, btnType, hideClose and description arguments, then
 * checks its colours, texts, visibilities and the codes passed to its callback. The show helper
 * appends every callback code to one list, so the dismissal test can assert the whole sequence
 * across three dialogs.
 */
package com.garrilix.common_ui.dialog

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.garrilix.common_ui.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MakePaymentDialogTest {
    /**
     * One activity hosts every dialog the tests show.
     */
    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    private val codes = ArrayList<Int>()

    /**
     * The amount is fixed at 0.5; the last lambda collects each code a dialog reports.
     */
    private fun show(type: Int, btnType: Int? = 1, hideClose: Boolean? = false, desc: String = "") =
        MakePaymentDialog(activity, "0.5", type, desc, "九宫格", false, btnType, "联系客服", hideClose) { codes += it }.also { it.show() }

    /**
     * Reads the fill colour of a GradientDrawable background; throws if the view has another
     * background or no solid colour.
     */
    private fun View.solid() = (background as GradientDrawable).color!!.defaultColor
    private fun MakePaymentDialog.text(id: Int) = findViewById<TextView>(id).text.toString()

    @Test
    fun weChatIsGreenAndAnyOtherTypeBlue() {
        val wx = show(1)
        assertEquals(Color.parseColor("#38C622"), wx.findViewById<View>(R.id.subContentLay).solid())
        assertEquals(Color.parseColor("#38C622"), wx.findViewById<View>(R.id.openIv).solid())
        assertEquals(Color.parseColor("#38C622"), wx.findViewById<TextView>(R.id.layTitleTv).currentTextColor)
        // Types 0 and 2 both get the blue styling, so only type 1 differs.
        for (type in listOf(0, 2)) {
            val zfb = show(type)
            assertEquals(Color.parseColor("#1576FB"), zfb.findViewById<View>(R.id.subContentLay).solid())
            assertEquals(Color.parseColor("#1A8EFB"), zfb.findViewById<TextView>(R.id.layTitleTv).currentTextColor)
        }
    }

    @Test
    fun btnTypeMinusOneShowsTheReviewTextAndCloseCanBeHidden() {
        // btnType -1 puts the review text in the title and the passed button text on openIv, hides
        // guide_anim, and shows descTv; hideClose hides the close icon.
        val review = show(1, btnType = -1, hideClose = true)
        assertEquals("请联系客服审核", review.text(R.id.layTitleTv))
        assertEquals("联系客服", review.text(R.id.openIv))
        assertEquals(View.GONE, review.findViewById<View>(R.id.guide_anim).visibility)
        assertEquals(View.VISIBLE, review.findViewById<View>(R.id.descTv).visibility)
        assertEquals(View.GONE, review.findViewById<View>(R.id.closeIv).visibility)
        // With the defaults (btnType 1, an empty description, close shown), descTv stays gone.
        val plain = show(1)
        assertEquals("你已获得打款", plain.text(R.id.layTitleTv))
        assertEquals(View.GONE, plain.findViewById<View>(R.id.descTv).visibility)
        assertEquals(View.VISIBLE, plain.findViewById<View>(R.id.closeIv).visibility)
        val described = show(1, desc = "今日到账")
        assertEquals(View.VISIBLE, described.findViewById<View>(R.id.descTv).visibility)
        assertEquals("今日到账", described.text(R.id.descTv))
    }

    @Test
    fun closeReportsZeroOpenOneOncePerWindowAndAnyOtherDismissalTwo() {
        show(1).findViewById<View>(R.id.closeIv).performClick()
        // Waits out the 700 ms click window on the wall clock, so the open click below counts.
        Thread.sleep(710)
        show(1).findViewById<View>(R.id.openIv).performClick()
        val other = show(2)
        other.findViewById<View>(R.id.openIv).performClick() // inside the window: ignored
        assertFalse(other.isDismiss)
        // Dismissing any other way reports 2, once the looper delivers it.
        other.dismiss()
        shadowOf(Looper.getMainLooper()).idle()
        // Expected order: close on the first dialog, open on the second, dismissal on the third.
        assertEquals(listOf(0, 1, 2), codes)
    }
}
