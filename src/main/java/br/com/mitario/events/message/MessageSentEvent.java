/*
 * Field-free MessageEvent subtype; handlers distinguish it by its class alone.
 */
package br.com.mitario.events.message;

public class MessageSentEvent extends MessageEvent {
}
