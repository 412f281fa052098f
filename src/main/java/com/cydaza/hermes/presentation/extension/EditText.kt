/*
 * Lets a lambda react to the finished text after each edit.
 */
package com.cydaza.hermes.presentation.extension

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText

fun EditText.setOnTextChangeListener(onChange: (Editable) -> (Unit)) {
    // Every call adds a new watcher and none are removed, so calling twice runs both lambdas.
    addTextChangedListener(object : TextWatcher {
        override fun afterTextChanged(editable: Editable) {
            onChange(editable)
        }
        override fun beforeTextChanged(text: CharSequence, start: Int, count: Int, after: Int) { }
        override fun onTextChanged(text: CharSequence, start: Int, before: Int, count: Int) { }
    })
}
