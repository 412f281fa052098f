/*
 * Adds a constant ET-APP-ID header built from VERSION_ID, which gives "1".
 */
package br.com.mitario.data.net.retrofit.headers

class AppIdHeadersInterceptor : HeadersInterceptor {

    override val headers = mapOf("ET-APP-ID" to VERSION_ID.toString())

}

const val VERSION_ID = 1
