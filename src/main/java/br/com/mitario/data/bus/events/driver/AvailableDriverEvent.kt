package br.com.mitario.data.bus.events.driver

/**
 * Event to set driver available.
 */
class AvailableDriverEvent
