/*
 * Reports whether an activity is non-null, not finishing and not destroyed.
 */
package unnamed

import android.app.Activity

object ActivityUtil {
    @JvmStatic
    fun isAlive(activity: Activity?): Boolean = activity != null && !activity.isFinishing && !activity.isDestroyed
}
