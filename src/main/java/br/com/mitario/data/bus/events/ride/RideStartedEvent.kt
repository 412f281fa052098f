package br.com.mitario.data.bus.events.ride

import br.com.mitario.domain.Ride

/**
 * Event which notify that a ride started.
 */
class RideStartedEvent(val ride: Ride)
