/*
 * Shared singleton time zone and date formatters.
 */
package app.diagnostics

import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Locale

object LogFormats {
    /**
     * Read once when the object initializes.
     */
    val zoneId: ZoneId = ZoneId.systemDefault()
    val shortDateFormatter: DateTimeFormatter = DateTimeFormatter.ofPattern("MM/dd", Locale.US)
    /**
     * Month and day unpadded, unlike MM/dd.
     */
    val chineseDateFormatter: DateTimeFormatter =
        DateTimeFormatter.ofPattern("yyyy年M月d日", Locale.CHINA)
}
