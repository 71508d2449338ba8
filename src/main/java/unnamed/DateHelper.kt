/*
 * Formats today as a yyyy-MM-dd string and checks a stored date string against it.
 */
package unnamed

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object DateHelper {
    /** Today as yyyy-MM-dd. */
    @JvmStatic
    fun getCurrentDate(): String = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date())

    /**
     * Plain string equality: null or any other format is never today.
     */
    @JvmStatic
    fun isToday(date: String?): Boolean = date == getCurrentDate()
}
