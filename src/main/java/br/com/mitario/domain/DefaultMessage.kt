/*
 * Holds a message whose id, text and type are all optional and null by default.
 */
package br.com.mitario.domain

data class DefaultMessage(
    val id: String? = null,
    val text: String? = null,
    val type: String? = null
)
