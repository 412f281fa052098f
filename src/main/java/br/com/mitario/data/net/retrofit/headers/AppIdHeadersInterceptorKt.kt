@file:JvmName("AppIdHeadersInterceptorKt")

package br.com.mitario.data.net.retrofit.headers

/**
 * This is a compile-time constant, so changing it changes the ET-APP-ID header value.
 */
const val VERSION_ID = 1
