/*
 * Sets layout height, reassigning params to trigger relayout; no-op without params.
 */
package unnamed

import android.view.View

object ViewSizeHelper {
    @JvmStatic
    fun setHeight(view: View, height: Int) {
        val lp = view.layoutParams ?: return
        lp.height = height
        view.layoutParams = lp
    }
}
