/*
 * Kind of message: typed free text or a chosen suggestion.
 */
package com.cydaza.hermes.domain.model

enum class MessageType {
    FREE_TEXT, SUGGESTION,
}
