/*
 * Shows a non-cancelable tip dialog for SHOW_MS on the main looper. Then, only if the activity is
 * still alive, it dismisses the dialog and runs the caller's block; show uses the default loading
 * text, and showTip uses custom text.
 */
package com.garrilix.common.dialog

import android.app.Activity
import android.app.Dialog
import android.os.Handler
import android.os.Looper
import android.view.Window
import android.widget.TextView
import com.garrilix.common_ui.R

/** Short "ad coming" dialog shown before an ad; closes itself and then runs the given block. */
class ADTransitionDialog private constructor(activity: Activity, text: String) : Dialog(activity) {

    init {
        // Must come before setContentView, because Android throws once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.dialog_ad_transition)
        findViewById<TextView>(R.id.tvTransitionTip).text = text
        setCancelable(false)
    }

    companion object {
        private const val SHOW_MS = 800L

        fun show(activity: Activity, block: () -> Unit) {
            showTip(activity, activity.getString(R.string.ad_transition_loading), block)
        }

        fun showTip(activity: Activity, text: String, block: () -> Unit) {
            val dialog = ADTransitionDialog(activity, text)
            dialog.show()
            Handler(Looper.getMainLooper()).postDelayed({
                // If the activity is finishing or destroyed, neither dismiss nor block runs, so
                // the caller's next step is dropped.
                if (!activity.isFinishing && !activity.isDestroyed) {
                    dialog.dismiss()
                    block()
                }
            }, SHOW_MS)
        }
    }
}
