/*
 * Parses and formats Dates with SimpleDateFormat from a Format's pattern, and turns millisecond
 * counts into whole days or dd/MM/yyyy text; malformed input to toDate yields null.
 */
package br.com.mitario.core.extensions

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

fun String.toDate(format: Format) = try {
    SimpleDateFormat(format.pattern, Locale.US).parse(this)
} catch (exception: ParseException) {
    null
}

/**
 * This overload defaults to Locale.US, and the pattern overload defaults to the device locale.
 */
fun Date.toString(format: Format, locale: Locale = Locale.US): String {
    return this.toString(format.pattern, locale)
}

fun Date.toString(pattern: String,
                  locale: Locale = Locale.getDefault()): String {
    return try {
        SimpleDateFormat(pattern, locale).format(this)
    } catch (exception: ParseException) {
        ""
    }
}

private const val MILLIS_IN_DAY = 86400000L

fun Long.millisToDays(): Long {
    // Truncates: 129600000 ms, a day and a half, gives 1; anything under a day, negatives
    // included, gives 0.
    return if (this >= MILLIS_IN_DAY) {
        val divide = (this / MILLIS_IN_DAY).toInt()
        divide.toLong()
    } else {
        0
    }
}

/**
 * The date of this epoch time in milliseconds as dd/MM/yyyy.
 */
fun Long.millisToDate(): String {
    val date = Date(this)
    return date.toString("dd/MM/yyyy")
}
