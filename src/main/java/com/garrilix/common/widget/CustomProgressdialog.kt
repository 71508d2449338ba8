/*
 * Builds its content in code: a centered vertical LinearLayout holding a ProgressBar and the
 * message TextView, padded 16dp on every side. setMessage changes the text while the dialog is
 * shown.
 */
package com.garrilix.common.widget

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.Window
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

/** Loading dialog: a spinner over a message. */
class CustomProgressdialog(context: Context, message: String?, cancelable: Boolean, cancelOnTouchOutside: Boolean) : Dialog(context) {

    private val messageView = TextView(context)

    init {
        // Must come before setContentView, since requesting a window feature after content is set
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        messageView.text = message
        // Converts 16dp to pixels, e.g. density 2.75 gives 44.
        val padding = (16 * context.resources.displayMetrics.density).toInt()
        setContentView(LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER
            setPadding(padding, padding, padding, padding)
            addView(ProgressBar(context))
            addView(messageView)
        })
        setCancelable(cancelable)
        setCanceledOnTouchOutside(cancelOnTouchOutside)
    }

    fun setMessage(message: String?) {
        messageView.text = message
    }
}
