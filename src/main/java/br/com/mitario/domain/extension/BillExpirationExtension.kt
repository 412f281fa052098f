/*
 * Treats a Long as a millisecond offset from now: formats that moment as a date and time, and
 * treats only positive values as an expiration.
 */
package br.com.mitario.domain.extension

import java.text.DateFormat
import java.util.Date

private const val INITIAL_EXPIRATION = 0

fun Long.formattedTime() = DateFormat.getDateTimeInstance()
    .format(Date().time + this)

fun Long.hasExpiration() = this > INITIAL_EXPIRATION
