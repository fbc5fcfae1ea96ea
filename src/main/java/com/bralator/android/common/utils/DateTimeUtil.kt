/*
 * Compares a start-time string with the current moment at the precision of a chosen pattern, using
 * Japanese-locale SimpleDateFormat throughout; checkTimeStart is compareDate reporting equality.
 */
package com.bralator.android.common.utils

import com.bralator.android.common.extensions.empty
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

object DateTimeUtil {

    enum class FormatDate(val value: String) {
        FORMAT_FROM_SERVER("yyyy-MM-dd"),
        HH_MM("HH:mm")
    }

    private val calendar: Calendar get() = Calendar.getInstance()

    /**
     * The current time is formatted and then reparsed so it keeps only the pattern's fields; with
     * HH:mm both sides land on the same epoch day, so 09:30 against a clock reading 09:30:45
     * yields 0.
     */
    val compareDate: (startTime: String, format: FormatDate) -> Int = { startTime, format ->
        val formatter = SimpleDateFormat(format.value, Locale.JAPANESE)
        stringToDate(startTime, format.value)
            .compareTo(formatter.parse(dateToString(calendar.time, format.value)))
    }

    val checkTimeStart: (startTime: String, format: FormatDate) -> Boolean = { startTime, format ->
        compareDate(startTime, format) == 0
    }

    /**
     * On unparseable input this falls back to the current instant with its seconds intact, so that
     * side is not truncated.
     */
    private fun stringToDate(time: String, pattern: String): Date = try {
        SimpleDateFormat(pattern, Locale.JAPANESE).parse(time)
    } catch (e: Exception) {
        Date()
    }

    private fun dateToString(date: Date, pattern: String): String {
        val formatter = SimpleDateFormat(pattern, Locale.JAPANESE)
        return try {
            formatter.format(date)
        } catch (e: Exception) {
            print(e)
            String.empty()
        }
    }
}
