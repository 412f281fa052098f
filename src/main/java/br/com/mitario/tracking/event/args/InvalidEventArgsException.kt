/*
 * Thrown for args of an unexpected kind, always with the same fixed message.
 */
package br.com.mitario.tracking.event.args

class InvalidEventArgsException : Exception("Invalid event args expected")
