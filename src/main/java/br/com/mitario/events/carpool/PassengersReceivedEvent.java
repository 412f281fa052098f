/*
 * Carries a map of Passenger objects keyed by String. The map is stored and returned as given, so
 * publisher and subscribers share one instance.
 */
package br.com.mitario.events.carpool;

import br.com.mitario.models.Passenger;

import java.util.Map;

public class PassengersReceivedEvent {
    private final Map<String, Passenger> mPassengerMap;

    public PassengersReceivedEvent(Map<String, Passenger> passengerMap) {
        mPassengerMap = passengerMap;
    }

    public Map<String, Passenger> getPassengerMap() {
        return mPassengerMap;
    }
}
