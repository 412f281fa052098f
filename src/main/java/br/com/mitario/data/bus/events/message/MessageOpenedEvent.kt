package br.com.mitario.data.bus.events.message

/**
 * Notify that a new message is being displayed.
 */
class MessageOpenedEvent : MessageEvent()
