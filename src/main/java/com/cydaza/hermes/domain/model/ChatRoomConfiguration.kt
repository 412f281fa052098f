/*
 * Settings for one chat room: id, title, user, image, phone and suggestions.
 */
package com.cydaza.hermes.domain.model

data class ChatRoomConfiguration(
    val id: String,
    val title: String,
    val user: User,
    val image: String? = null,
    val phone: String? = null,
    var messageSuggestions: List<MessageSuggestion>? = null,
)
