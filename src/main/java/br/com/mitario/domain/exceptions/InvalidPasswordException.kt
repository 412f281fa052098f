/*
 * Signals a rejected password; carries no message or extra data.
 */
package br.com.mitario.domain.exceptions

class InvalidPasswordException : Exception()
