/*
 * Event holding a TaxiPositionData in a final field, so the reference cannot be reassigned after
 * construction.
 */
package br.com.mitario.events.driver;

import br.com.mitario.endpoints.taxiposition.data.TaxiPositionData;

public class PositionPublishedEvent {

    public final TaxiPositionData data;

    public PositionPublishedEvent(TaxiPositionData data) {
        this.data = data;
    }
}
