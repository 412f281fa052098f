package br.com.mitario.core.extensions

import android.util.Patterns

/**
 * Null or empty text is never a valid address.
 */
fun String?.isValidEmail(): Boolean = !isNullOrEmpty() && Patterns.EMAIL_ADDRESS.matcher(this).matches()
