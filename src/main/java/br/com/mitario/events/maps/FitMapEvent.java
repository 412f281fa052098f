/*
 * Marker event without data; its class alone carries the signal.
 */
package br.com.mitario.events.maps;

public class FitMapEvent {
}
