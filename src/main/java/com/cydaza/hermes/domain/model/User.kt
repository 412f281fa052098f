/*
 * Chat participant identity, with optional image, source app and push token.
 */
package com.cydaza.hermes.domain.model

data class User(
    val id: String,
    val name: String,
    val sourceApp: String?,
    val image: String? = null,
    val pushToken: String? = null,
    val hermesVersion: String = "2.0.1"
)
