/*
 * MessageEvent subtype carrying one Chat, fixed at construction and exposed through getChat.
 */
package br.com.mitario.events.message;

import br.com.mitario.models.Chat;

public class MessageNewEvent extends MessageEvent {
    private final Chat mChat;

    public MessageNewEvent(Chat chat) {
        mChat = chat;
    }

    public Chat getChat() {
        return mChat;
    }
}
