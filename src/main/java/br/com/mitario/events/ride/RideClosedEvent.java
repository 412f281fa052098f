/*
 * Event with no fields; RideEventListener clears the app's active ride when it receives it.
 */
package br.com.mitario.events.ride;

public class RideClosedEvent {
}
