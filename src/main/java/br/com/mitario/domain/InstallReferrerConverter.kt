/*
 * Turns a URL-encoded referrer string into an InstallReferrer. It decodes the string as UTF-8 and
 * then reads the utm_source, utm_content and utm_medium query parameters from it.
 */
package br.com.mitario.domain

import android.net.Uri

import java.io.UnsupportedEncodingException
import java.net.URLDecoder
import java.nio.charset.StandardCharsets

object InstallReferrerConverter {

    private const val UTM_SOURCE = "utm_source"
    private const val UTM_CONTENT = "utm_content"
    private const val UTM_MEDIUM = "utm_medium"

    /**
     * Maps a raw referrer string to an [InstallReferrer].
     *
     * @throws [UnsupportedOperationException] if [rawReferrer] does not have any source.
     */
    fun fromString(rawReferrer: String): InstallReferrer {
        try {
            // The leading "?" makes Uri treat decoded text such as utm_source=a&utm_medium=b as a
            // query string, so getQueryParameter can find each key.
            val referrer = Uri.parse("?" + URLDecoder.decode(rawReferrer, StandardCharsets.UTF_8.name()))

            // When content or medium is absent it stays null; only a missing source aborts the
            // mapping.
            return InstallReferrer(
                    source = referrer.getQueryParameter(UTM_SOURCE) ?: throw UnsupportedOperationException(),
                    content = referrer.getQueryParameter(UTM_CONTENT),
                    medium = referrer.getQueryParameter(UTM_MEDIUM)
            )
        } catch (ueExc: UnsupportedEncodingException) {
            // An encoding failure is reported with the same exception type as a missing source, so
            // callers handle both in one place.
            throw UnsupportedOperationException()
        }

    }
}
