package unnamed

import android.app.Activity
import android.graphics.Color
import android.view.View
import java.lang.ref.WeakReference

/** Transparent status bar drawn over by the page, dark icons; remembers the activity it styled last. */
@Suppress("DEPRECATION")
object StatusBarHelper {
    private var last: WeakReference<Activity>? = null

    @JvmStatic
    fun setTranslucent(activity: Activity?) {
        activity ?: return
        activity.window.statusBarColor = Color.TRANSPARENT
        apply(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR, activity)
    }

    @JvmStatic
    fun immersive(activity: Activity?) = setTranslucent(activity)

    /** Styles the activity again, e.g. after a dialog changed the bar. */
    @JvmStatic
    fun refreshStatusBar(activity: Activity?) = setTranslucent(activity)

    /** The system UI flags of the activity styled last. */
    @JvmStatic
    fun getStyle(): Int = last?.get()?.window?.decorView?.systemUiVisibility ?: 0

    @JvmStatic
    fun apply(style: Int, activity: Activity? = last?.get()) {
        activity ?: return
        activity.window.decorView.systemUiVisibility = style
        last = WeakReference(activity)
    }

    @JvmStatic
    fun getStatusBarHeight(activity: Activity?): Int {
        val res = (activity ?: return 0).resources
        val id = res.getIdentifier("status_bar_height", "dimen", "android")
        return if (id > 0) res.getDimensionPixelSize(id) else 0
    }
}
