/*
 * Runs work on the main looper: runOnMain runs the task at once when already on the main thread,
 * otherwise queues it.
 */
package unnamed

import android.os.Handler
import android.os.Looper

object ThreadUtil {
    private val main = Handler(Looper.getMainLooper())

    @JvmStatic
    fun runDelayed(task: Runnable, delayMs: Long) {
        main.postDelayed(task, delayMs)
    }

    @JvmStatic
    fun runOnMain(task: Runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) task.run() else main.post(task)
    }
}
