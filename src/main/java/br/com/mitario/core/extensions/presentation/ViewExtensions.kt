/*
 * Removes underlines from a TextView's links, and dismisses dialogs so that exceptions never
 * escape.
 */
package br.com.mitario.core.extensions.presentation

import android.content.DialogInterface
import android.text.SpannableString
import android.text.TextPaint
import android.text.style.URLSpan
import android.widget.TextView
import br.com.mitario.core.crashes.Crashes

fun TextView.stripUnderline() {
    val text = text
    // The copy keeps the existing spans of styled text, so non-link styling survives.
    val strBuilder = SpannableString(text)
    val spans = strBuilder.getSpans(0, strBuilder.length, URLSpan::class.java)
    for (span in spans) {
        val spanStart = strBuilder.getSpanStart(span)
        val spanEnd = strBuilder.getSpanEnd(span)
        strBuilder.removeSpan(span)
        // The link's URL and range stay the same. Only the underline is switched off when drawing.
        strBuilder.setSpan(object : URLSpan(span.url) {
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.isUnderlineText = false
            }
        }, spanStart, spanEnd, 0)
    }
    // The copy must be set back, because edits to it do not reach the TextView.
    setText(strBuilder)
}

/**
 * A null receiver does nothing. Any exception from dismiss is caught and passed to
 * Crashes.ouch(e).log().
 */
fun DialogInterface?.dismissQuietly() {
    try {
        this?.dismiss()
    } catch (e: Exception) {
        Crashes.ouch(e).log()
    }
}
