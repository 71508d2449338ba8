/*
 * Converts pixels to dp using the screen density, rounding half up: 3 px at density 2.0 gives 2.
 */
package unnamed

import com.garrilix.common.app.AppHolder

object DensityHelper {
    @JvmStatic
    fun px2dp(px: Int): Int = (px / AppHolder.appContext.resources.displayMetrics.density + 0.5f).toInt()
}
