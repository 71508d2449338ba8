/*
 * Shows short or long toasts through the application context, so callers need no Activity;
 * showToast simply calls show.
 */
package com.garrilix.common.helper

import android.widget.Toast
import com.garrilix.common.app.AppHolder

object ToastHelper {
    @JvmStatic
    fun show(msg: String?) = Toast.makeText(AppHolder.appContext, msg, Toast.LENGTH_SHORT).show()

    @JvmStatic
    fun showToast(msg: String?) = show(msg)

    @JvmStatic
    fun showLong(msg: String?) = Toast.makeText(AppHolder.appContext, msg, Toast.LENGTH_LONG).show()
}
