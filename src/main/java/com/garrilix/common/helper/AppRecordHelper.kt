package com.garrilix.common.helper

import com.garrilix.common.app.AppHolder
import com.garrilix.feed.R

/** The app's ICP record number, shown on the settings page. */
object AppRecordHelper {
    @JvmStatic
    fun getIcpNumber(): String = AppHolder.appContext.getString(R.string.icp_number)
}
