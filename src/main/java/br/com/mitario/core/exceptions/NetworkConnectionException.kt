/*
 * Plain throwable with no message or cause, distinguished only by its class.
 */
package br.com.mitario.core.exceptions

class NetworkConnectionException: Throwable()
