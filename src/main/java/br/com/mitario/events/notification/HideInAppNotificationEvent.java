/*
 * Marker event without fields; its type is the entire message.
 */
package br.com.mitario.events.notification;

public class HideInAppNotificationEvent {
}
