package unnamed

import android.content.Context
import com.garrilix.common.app.AppHolder
import java.util.WeakHashMap

/** Lets an action with a key run at most once per interval (wall clock, as ClickUtil). */
object DebounceHelper {
    // Kept per app instance, i.e. per process.
    private val lastTimes = WeakHashMap<Context, HashMap<String, Long>>()

    @JvmStatic
    fun canTrigger(key: String, intervalMs: Long): Boolean {
        val times = lastTimes.getOrPut(AppHolder.appContext) { HashMap() }
        val now = System.currentTimeMillis()
        val last = times[key]
        if (last != null && now - last < intervalMs) return false
        times[key] = now
        return true
    }
}
