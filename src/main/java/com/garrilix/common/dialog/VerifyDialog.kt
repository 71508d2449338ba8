package com.garrilix.common.dialog

import android.app.AlertDialog
import android.content.Context

/** Dialog around a caller's view (setView), on a clear background. */
class VerifyDialog(context: Context?, cancelable: Boolean) : AlertDialog(context, cancelable, null) {
    init {
        window?.setBackgroundDrawableResource(android.R.color.transparent)
    }
}
