package unnamed

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * Each call makes a new SimpleDateFormat, since one keeps state between calls. Durations format in
 * UTC so no zone offset shifts them: 3,725 s gives 01:02:05, and at 24 hours HH wraps to 00.
 */
object DateUtils {
    /** [millis] as local time in [pattern] (a SimpleDateFormat pattern). */
    fun formatDate(millis: Long, pattern: String): String = SimpleDateFormat(pattern, Locale.CHINA).format(Date(millis))

    /** A duration of [seconds] as mm:ss, or HH:mm:ss from an hour on. */
    fun formatSeconds(seconds: Long): String =
        formatMillis(seconds * 1000, if (seconds >= 3600) "HH:mm:ss" else "mm:ss")

    /** A duration of [millis] in [pattern] (a SimpleDateFormat pattern of hours, minutes, seconds). */
    fun formatMillis(millis: Long, pattern: String): String =
        SimpleDateFormat(pattern, Locale.CHINA).apply { timeZone = TimeZone.getTimeZone("UTC") }.format(Date(millis))
}
