/*
 * Signals that phone validation is required; carries no message or data.
 */
package br.com.mitario.domain.exceptions

class PhoneValidationRequiredException : Exception()
