package br.com.mitario.data.bus.events.message

/**
 * Notify that a message was sent.
 */
class MessageSentEvent : MessageEvent()
