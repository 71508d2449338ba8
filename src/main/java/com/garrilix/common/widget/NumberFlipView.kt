package com.garrilix.common.widget

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import kotlin.math.ceil
import kotlin.math.min

/** Text that counts a number up from one value to another. */
class NumberFlipView(context: Context, attrs: AttributeSet? = null) : AppCompatTextView(context, attrs) {

    private val ticker = Handler(Looper.getMainLooper())

    /** Shows [from] formatted with [format], then steps by [step] over [durationMs], ending exactly at [to]. */
    fun setText(from: Float, to: Float, durationMs: Long, step: Float, format: String) {
        ticker.removeCallbacksAndMessages(null)
        val steps = if (step > 0f && to > from) ceil((to - from) / step).toInt() else 0
        if (steps == 0) {
            text = String.format(format, to)
            return
        }
        val interval = durationMs / steps
        text = String.format(format, from)
        var done = 0
        ticker.postDelayed(object : Runnable {
            override fun run() {
                done++
                text = String.format(format, if (done >= steps) to else min(from + done * step, to))
                if (done < steps) ticker.postDelayed(this, interval)
            }
        }, interval)
    }

    fun setCharDefaultBackground(resId: Int) {
        setBackgroundResource(resId)
    }
}
