/*
 * Helpers that copy a request with extra headers, for use inside an OkHttp interceptor.
 */
package br.com.mitario.data.extensions

import okhttp3.Interceptor
import okhttp3.Request

/**
 * addHeader appends rather than replaces, so a key that is already present ends up with two
 * values.
 */
internal fun Request.Builder.addHeaders(headers: Map<String, String>): Request.Builder {
    headers.forEach { (key, value) -> addHeader(key, value) }
    return this
}

internal fun Interceptor.Chain.addHeaders(headers: Map<String, String>): Request? {
    return request()?.newBuilder()?.addHeaders(headers)?.build()
}
