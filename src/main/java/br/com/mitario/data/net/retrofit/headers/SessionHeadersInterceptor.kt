/*
 * Reads the DriverManager token on every request and sends it as X-ET, skipping the header when
 * the token is null.
 */
package br.com.mitario.data.net.retrofit.headers

import br.com.mitario.domain.manager.DriverManager

class SessionHeadersInterceptor : HeadersInterceptor {

    override val headers: Map<String, String>?
        get() {
            val token = DriverManager.getInstance().token
            return token?.let { mapOf("X-ET" to it) }
        }
}
