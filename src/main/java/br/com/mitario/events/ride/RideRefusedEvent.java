/*
 * Event with no fields; the offer tracker records a rejected ride offer when it arrives.
 */
package br.com.mitario.events.ride;

public class RideRefusedEvent {
}
