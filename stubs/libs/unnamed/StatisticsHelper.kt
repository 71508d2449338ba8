// Stand-in for the analytics SDK (a service that is not rebuilt): events are only logged.
package unnamed

import android.content.Context

class StatisticsHelper private constructor() {
    fun onEvent(context: Context, eventId: String) = LogUtil.d("StatisticsHelper", "event: $eventId")

    companion object {
        private val instance = StatisticsHelper()

        @JvmStatic
        fun getInstance() = instance
    }
}
