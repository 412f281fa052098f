package br.com.mitario.data.bus.events.maps

/**
 * Both values are mutable Floats, so fractions like 2.5 minutes are kept.
 */
class EtaInfoDisplayedEvent(
        /** The ETA in minutes.  */
        var etaInMinutes: Float,
        /** The distance in kilometers.  */
        var distanceInKilometers: Float)
