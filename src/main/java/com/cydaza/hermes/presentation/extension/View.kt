/*
 * Visibility helpers in which hiding uses GONE, so hidden views take no layout space.
 */
package com.cydaza.hermes.presentation.extension

import android.view.View

fun View.show() {
    visibility = View.VISIBLE
}

fun View.hide() {
    visibility = View.GONE
}

fun View.showIf(predicate: () -> Boolean) {
    if (predicate()) show() else hide()
}

fun View.hideIf(predicate: () -> Boolean) {
    if (predicate()) hide() else show()
}
