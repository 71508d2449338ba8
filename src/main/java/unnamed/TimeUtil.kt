/*
 * Converts a millisecond time to a yyyy-MM-dd string for DateHelper's today check.
 */
package unnamed

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object TimeUtil {
    @JvmStatic
    fun isToday(timeMillis: Long): Boolean = DateHelper.isToday(SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date(timeMillis)))
}
