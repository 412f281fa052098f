package br.com.mitario.shared.presentation.model

import android.view.View
import android.widget.TextView

/**
 * A text to show in a TextView; a null or empty text can hide the view instead.
 */
data class Label(val text: String?) {

    fun load(textView: TextView) {
        textView.text = text
    }

    fun loadOrHide(textView: TextView) {
        if (text.isNullOrEmpty()) {
            textView.visibility = View.GONE
        } else {
            textView.visibility = View.VISIBLE
            load(textView)
        }
    }
}
