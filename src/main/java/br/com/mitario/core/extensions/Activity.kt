/*
 * Starts another activity by its reified type instead of a class literal, and sets the status bar
 * color.
 */
package br.com.mitario.core.extensions

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Build

inline fun <reified T: Activity> Activity.startActivity() {
    startActivity(Intent(this, T::class.java))
}

inline fun <reified T: Activity> Activity.startActivityForResult(requestCode: Int) {
    startActivityForResult(Intent(this, T::class.java), requestCode)
}

@SuppressLint("NewApi")
fun Activity.setStatusBarColor(color: Int) {
    // The status bar color API exists only from Lollipop, so older devices skip it silently.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
        window?.statusBarColor = color
    }
}
