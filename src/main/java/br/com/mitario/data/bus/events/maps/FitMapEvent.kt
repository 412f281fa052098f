package br.com.mitario.data.bus.events.maps

/**
 * Event to notify map to fit visible locations on screen.
 */
class FitMapEvent
