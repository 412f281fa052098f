/*
 * Predefined message text a user can pick, with an optional id.
 */
package com.cydaza.hermes.domain.model

data class MessageSuggestion(
    val id: String? = null,
    val text: String,
)
