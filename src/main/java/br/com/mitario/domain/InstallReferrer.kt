/*
 * Carries the source, content and medium values taken from an install referrer; only source is
 * required.
 */
package br.com.mitario.domain

data class InstallReferrer(
        val source: String,
        val content: String?,
        val medium: String?
) {
    object Source {
        const val TAPPSI = "tappsi"
    }
}
