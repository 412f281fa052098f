/*
 * Sealed base holding a SimpleDateFormat pattern; each subclass fixes one pattern.
 */
package br.com.mitario.core.extensions

sealed class Format(val pattern: String)
