/*
 * Empty event class; receivers get no message content from it, only the signal.
 */
package br.com.mitario.events.notification;

public class PushMessageReceivedEvent {
}
