/*
 * Event with no fields; RideEventListener reacts to it by marking the active ride CANCELED.
 */
package br.com.mitario.events.ride;

public class RideCancelledEvent {
}
