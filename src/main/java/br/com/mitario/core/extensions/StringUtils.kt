/*
 * Adds String helpers for parsing HTML on any API level, hex MD5 and SHA-256 digests, a salted
 * double MD5, and UTF-8 Base64 conversion.
 */
@file:JvmName("StringUtils")

package br.com.mitario.core.extensions

import android.os.Build
import android.text.Html
import android.text.Spanned
import android.util.Base64
import java.security.MessageDigest

private const val SALT_CODE = "SALT_PLACEHOLDER"

@Suppress("DEPRECATION")
fun String.fromHtml(): Spanned = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
    Html.fromHtml(this, Html.FROM_HTML_MODE_LEGACY)
} else {
    Html.fromHtml(this)
}

/**
 * Hashes the string first, prefixes the salt to that hex digest, then hashes again. The result is
 * 32 hex characters.
 */
fun String.saltMD5Hash() = (SALT_CODE + md5Hash()).md5Hash()

private fun String.hash(algorithmName: String): String {
    val bytes = MessageDigest
            .getInstance(algorithmName)
            .digest(this.toByteArray())

    return buildString {
        for (byte in bytes) {
            // Each byte becomes two lowercase hex digits. A negative byte such as -1 is formatted
            // as "ff", not "-1".
            append("%02x".format(byte))
        }
    }
}

fun String.md5Hash() = hash("MD5")

fun String.sha256Hash() = hash("SHA-256")

fun String.decodeBase64(): String {
    return Base64.decode(this, Base64.DEFAULT).toString(Charsets.UTF_8)
}

/**
 * DEFAULT wraps long output and ends it with a newline, so trim it if an exact string is needed.
 */
fun String.encodeBase64(): String {
    return Base64.encodeToString(this.toByteArray(Charsets.UTF_8), Base64.DEFAULT)
}
