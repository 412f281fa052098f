/*
 * Marker event with no fields; receivers react to its type alone.
 */
package br.com.mitario.events.driver;

public class RideWalletUpdateEvent {
}
