/*
 * Carries an Int identifier in messageId rather than message text.
 */
package br.com.mitario.domain.exceptions

class MessageException(val messageId: Int) : Exception()
