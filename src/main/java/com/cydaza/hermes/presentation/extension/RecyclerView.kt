/*
 * Scrolls a list to its last item.
 */
package com.cydaza.hermes.presentation.extension

import android.support.v7.widget.RecyclerView

fun RecyclerView.scrollToLastPosition() {
    // The last index must be above zero, so five items scroll to 4.
    adapter?.itemCount?.dec()?.takeIf { it > 0 }?.run { scrollToPosition(this) }
}
