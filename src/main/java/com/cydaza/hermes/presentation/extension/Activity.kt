/*
 * Activity helpers that close the soft keyboard and open the dialer with a number. The dialer
 * number can have its parenthesised area code removed, depending on a boolean resource.
 */
package com.cydaza.hermes.presentation.extension

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Log
import android.view.View
import android.view.inputmethod.InputMethodManager
import com.cydaza.hermes.R

internal fun Activity.hideKeyboard(viewToReceiveFocus: View) {
    // Focus moves first so currentFocus is non-null and its window token can be used to hide the
    // keyboard.
    viewToReceiveFocus.requestFocus()
    currentFocus?.let {
        val inputManager = getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
        inputManager.hideSoftInputFromWindow(it.windowToken, 0)
    }
}

internal fun Activity.openPhoneApplication(phoneNumber: String) {
    try {
        // A blank number gives a null Uri, so the dial intent carries no number.
        val intent = Intent(Intent.ACTION_DIAL, phoneNumber.toCallUri(this))
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        startActivity(intent)
    } catch (exception: Exception) {
        Log.e("HERMES_LOG", "Error calling to this phone number: $phoneNumber", exception)
    }
}

private fun String.toCallUri(context: Context): Uri? {
    return if (this.isNotBlank()) {
        if (context.resources.getBoolean(R.bool.hermes_remove_ddd_before_calling)) {
            // Removes a parenthesised digit group and the spaces after it: "(11) 91234-5678"
            // becomes "tel:91234-5678".
            Uri.parse("tel:" + this.replace("(\\(\\d*\\)\\s*)".toRegex(), ""))
        } else {
            Uri.parse("tel:" + this)
        }
    } else {
        null
    }
}
