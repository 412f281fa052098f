/*
 * Converts seconds to milliseconds: 5.toMillis() is 5000.
 */
package br.com.mitario.core.extensions

private const val MILLISECONDS = 1000

fun Int.toMillis() = (this * MILLISECONDS).toLong()
