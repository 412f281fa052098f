// Stand-in for Anko's design-library views (org.jetbrains.anko.design, not served):
// textInputLayout and textInputEditText.
package org.jetbrains.anko.design

import android.support.design.widget.TextInputEditText
import android.support.design.widget.TextInputLayout
import android.view.ViewManager
import org.jetbrains.anko.ankoView

/**
 * Unlike Anko, init gets a plain TextInputLayout, not _TextInputLayout.
 */
inline fun ViewManager.textInputLayout(init: TextInputLayout.() -> Unit = {}): TextInputLayout =
    ankoView(::TextInputLayout, init)

inline fun ViewManager.textInputEditText(init: TextInputEditText.() -> Unit = {}): TextInputEditText =
    ankoView(::TextInputEditText, init)
