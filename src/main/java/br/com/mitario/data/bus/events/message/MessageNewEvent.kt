package br.com.mitario.data.bus.events.message

import br.com.mitario.domain.Message

/**
 * Event to notify that a new message was received to show in a notification.
 */
class MessageNewEvent(val chat: Message) : MessageEvent()
