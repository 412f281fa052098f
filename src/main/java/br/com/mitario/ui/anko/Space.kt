/*
 * Adds a dp-sized Space to Anko layouts and converts each dimension to pixels unless it is a match
 * or wrap sentinel.
 */
package br.com.mitario.ui.anko

import android.content.Context
import android.support.v4.widget.Space
import android.view.ViewGroup
import android.view.ViewManager
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.support.v4.space
import org.jetbrains.anko.wrapContent

fun ViewManager.space(width: Int = matchParent, height: Int = matchParent): Space {
    return space {
        // Both dimensions default to matchParent; a width of 8 at density 2.0 gives 16 px.
        layoutParams = ViewGroup.LayoutParams(width.toDimension(context), height.toDimension(context))
    }
}

// Converts dp values to pixels, leaving matchParent and wrapContent untouched.
fun Int.toDimension(context: Context): Int =
    if (this != matchParent && this != wrapContent) toFloat().toDip(context).toInt()
    else this
