package br.com.mitario.data.bus.events.message

/**
 * Notify that a message was closed.
 */
class MessageClosedEvent : MessageEvent()
