/*
 * Declares shared text sizes and builds caption-styled TextViews from either a string or a string
 * resource.
 */
package br.com.mitario.ui.anko

import android.support.annotation.StringRes
import android.support.v4.content.ContextCompat
import android.view.ViewGroup
import android.view.ViewManager
import android.widget.TextView
import br.com.mitario.R
import org.jetbrains.anko.textColor
import org.jetbrains.anko.textView
import org.jetbrains.anko.wrapContent

const val HEADLINE_TEXT_SIZE = 28f
const val CAPTION_TEXT_SIZE = 14f
const val BODY_TEXT_SIZE = 16f

inline fun ViewManager.captionTextView(
    text: CharSequence?,
    init: TextView.() -> Unit = {}
) = textView(text) {
    // init runs first, so captionStyle then overwrites any layout params, text color or text size
    // set there.
    init()
    captionStyle()
}

inline fun ViewManager.captionTextView(
    @StringRes text: Int,
    init: TextView.() -> Unit = {}
) = textView(text) {
    init()
    captionStyle()
}

//# styles
fun TextView.captionStyle() {
    // Sets wrap-content in both directions, replacing whatever layout params the view had.
    layoutParams = ViewGroup.LayoutParams(wrapContent, wrapContent)
    textColor = ContextCompat.getColor(context, R.color.light_gray_7)
    textSize = CAPTION_TEXT_SIZE
}
