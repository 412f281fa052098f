/*
 * Abstract base of the message events, letting one MessageEvent type refer to any of them.
 */
package br.com.mitario.events.message;

public abstract class MessageEvent {
}
