/*
 * Gives whole seconds as a Double: 1500 ms becomes 1.0, since the conversion truncates first.
 */
package br.com.mitario.core.extensions

import java.util.concurrent.TimeUnit

fun Long.toSeconds() = TimeUnit.MILLISECONDS.toSeconds(this).toDouble()
