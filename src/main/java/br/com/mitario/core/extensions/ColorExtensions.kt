/*
 * Parses strings such as #RRGGBB into color ints; unknown strings throw IllegalArgumentException.
 */
package br.com.mitario.core.extensions

import android.graphics.Color

fun String.toColor(): Int = Color.parseColor(this)
