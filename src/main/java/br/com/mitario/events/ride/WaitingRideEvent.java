/*
 * Event with no fields; on it the active ride is cleared and the next queued offer is made.
 */
package br.com.mitario.events.ride;

public class WaitingRideEvent {
}
