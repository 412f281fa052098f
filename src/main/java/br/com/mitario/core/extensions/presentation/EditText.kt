package br.com.mitario.core.extensions.presentation

import android.widget.EditText

/**
 * Puts the cursor after the last character, with nothing selected.
 */
fun EditText.setCursorPositionAtEnd() = this.setSelection(this.text.length)
