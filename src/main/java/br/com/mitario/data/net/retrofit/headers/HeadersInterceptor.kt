/*
 * Gives OkHttp interceptors a shared intercept that adds the implementer's headers map to the
 * request. When that map is null, the request is sent as it is.
 */
package br.com.mitario.data.net.retrofit.headers

import br.com.mitario.data.extensions.addHeaders

import java.io.IOException

import okhttp3.Interceptor
import okhttp3.Response

interface HeadersInterceptor : Interceptor {

    val headers: Map<String, String>?

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain?): Response? {
        // The headers property is read once here, so getters that build a new map run once per
        // request.
        headers?.let { headers ->
            chain?.let { it.addHeaders(headers) }?.let { request ->
                return chain?.proceed(request)
            }
        }

        // This path runs only when no header map exists or the chain is null.
        val original = chain?.request()
        return original?.let { chain?.proceed(it) }
    }
}
