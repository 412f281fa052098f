/*
 * Shows or hides the on-screen keyboard for a view, using the InputMethodManager taken from that
 * view's own context.
 */
package br.com.mitario.core.presentation

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

object SoftInputUtils {

    /**
     * The view takes the focus first, so the keyboard types into it.
     */
    @JvmStatic fun showSoftInput(view: View) {
        view.requestFocus()
        // SHOW_IMPLICIT marks the request as not explicitly asked for by the user.
        inputMethodManager(view).showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
    }

    @JvmStatic fun hideSoftInput(view: View) {
        inputMethodManager(view).hideSoftInputFromWindow(view.windowToken, 0)
    }

    /**
     * The service is looked up again on each call and not kept.
     */
    private fun inputMethodManager(view: View) =
        view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
}
