/*
 * Wraps a read-only map from string keys to Passenger values.
 */
package br.com.mitario.data.bus.events.carpool

import br.com.mitario.domain.Passenger

class PassengersReceivedEvent(val passengerMap: Map<String, Passenger>)
