package br.com.mitario.data.bus.events.maps

/**
 * Event to notify that a route in map was displayed.
 */
class RouteDisplayedEvent
