/*
 * Date helpers for chat: same-day checks, and short time or long date text in the context's
 * locale.
 */
package com.cydaza.hermes.presentation.extension

import android.content.Context
import android.os.Build
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

internal fun Date.areTheSameDay(other: Date): Boolean {
    // Compares year, month and day in the default time zone, so 23:59 and 00:01 the next day are
    // different days.
    val dateFormat = SimpleDateFormat("yyyyMMdd", Locale.getDefault())
    return dateFormat.format(this) == dateFormat.format(other)
}

internal fun Date.getMessageTime(context: Context): String {
    return SimpleDateFormat.getTimeInstance(DateFormat.SHORT, context.getLocale()).format(this)
}

internal fun Date.getMessageHeaderDate(context: Context): String {
    return SimpleDateFormat.getDateInstance(DateFormat.LONG, context.getLocale()).format(this)
}

/**
 * From API 24 the first configured locale is used; earlier versions use the single configuration
 * locale.
 */
private fun Context.getLocale(): Locale {
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        resources.configuration.locales[0]
    } else {
        resources.configuration.locale
    }
}
