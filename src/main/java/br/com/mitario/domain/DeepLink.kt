/*
 * Turns an incoming Uri into a DeepLink holding a recognised Path (or null) plus its query
 * parameters. fromUri parses the path and the queries separately, then wraps both results.
 */
package br.com.mitario.domain

import android.net.Uri

data class DeepLink(val path: Path?, val queries: Map<String, String>) {

    enum class Path {
        HOME,
        TAPPSI
    }

    object Query {
        const val AMPLITUDE_DEVICE_ID = "amplitude_device_id"
        const val TAPPSI_ID = "tappsi_id"
    }

    companion object {
        fun fromUri(uri: Uri): DeepLink {
            val path = parsePath(uri)
            val queries = parseQueries(uri)

            return DeepLink(path, queries)
        }

        private fun parsePath(uri: Uri): DeepLink.Path? {
            // Strips every slash and upper-cases the rest, so "/home" matches HOME; any other name
            // makes valueOf throw, and the path becomes null.
            return with(uri.path!!.replace("/", "")) {
                try {
                    Path.valueOf(toUpperCase())
                } catch (e: Exception) {
                    null
                }
            }
        }

        private fun parseQueries(data: Uri): Map<String, String> {
            // Repeated parameter names collapse into a single key, because queryParameterNames is
            // a set.
            return data.queryParameterNames
                .map { it to data.getQueryParameter(it) }
                .toMap()
        }
    }
}
