/*
 * Forwards debug and info messages to android.util.Log; debug is another name for d.
 */
package unnamed

import android.util.Log

object LogUtil {
    @JvmStatic
    fun d(tag: String, msg: String) {
        Log.d(tag, msg)
    }

    @JvmStatic
    fun i(tag: String, msg: String) {
        Log.i(tag, msg)
    }

    @JvmStatic
    fun debug(tag: String, msg: String) = d(tag, msg)
}
