/*
 * Marker event with no data; its class is the whole signal.
 */
package br.com.mitario.events.offer;

public class RideOfferExpiredEvent {
}
