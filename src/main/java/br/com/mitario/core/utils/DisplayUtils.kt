/*
 * Stateless UI helpers for dismissing dialogs without letting failures escape, hiding the soft
 * keyboard and converting dp to pixels.
 */
package br.com.mitario.core.utils

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.support.v4.app.DialogFragment
import android.util.TypedValue
import android.view.inputmethod.InputMethodManager
import android.widget.EditText

import br.com.mitario.core.crashes.Crashes

object DisplayUtils {

    @JvmStatic fun dismissQuietly(dialog: DialogInterface?) {
        if (dialog != null) {
            try {
                dialog.dismiss()
            } catch (e: Exception) {
                // Any Exception thrown by dismiss is reported through Crashes and swallowed, so
                // the caller continues.
                Crashes.ouch(e).log()
            }

        }
    }

    @JvmStatic fun dismissQuietly(dialog: DialogFragment?) {
        if (dialog != null) {
            try {
                dialog.dismiss()
            } catch (e: Exception) {
                Crashes.ouch(e).log()
            }

        }
    }

    @JvmStatic fun hideKeyboard(activity: Activity?) {
        if (activity != null) {
            val view = activity.currentFocus
            // The keyboard is hidden only when the focused view is an EditText, so with no focus
            // or another view type nothing happens.
            if (view is EditText) {
                val inputMethodManager = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
            }
        }

    }

    /**
     * The result is rounded to the nearest pixel, so 8 dp gives 16 px at density 2.0 and 12 px at
     * density 1.5.
     */
    @JvmStatic fun convertDpToPx(context: Context, dps: Int): Int {
        val resources = context.resources
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
            dps.toFloat(),
            resources.displayMetrics))
    }
}
