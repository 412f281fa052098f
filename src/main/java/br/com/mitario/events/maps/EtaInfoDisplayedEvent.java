/*
 * Event with an ETA in minutes and a distance in kilometers. The constructor takes the ETA first,
 * then the distance.
 */
package br.com.mitario.events.maps;

/**
 * Published when eta info is displayed
 */
public class EtaInfoDisplayedEvent {
    public float etaInMinutes;
    public float distanceInKilometers;

    public EtaInfoDisplayedEvent(float etaInMinutes, float distanceInKilometers) {
        this.distanceInKilometers = distanceInKilometers;
        this.etaInMinutes = etaInMinutes;
    }
}
