/*
 * Reports the driver's current position to the driver API as a PUT, handing a fresh
 * TaxiPositionResult and the callback to put. No thread is started here.
 */
package br.com.mitario.endpoints.taxiposition;

import android.location.Location;

import br.com.mitario.endpoint.EndpointCallback;
import br.com.mitario.endpoints.AbstractDriverAPIEndpoint;
import br.com.mitario.utils.StringUtils;

import ch.hsr.geohash.GeoHash;

public class TaxiPositionEndpoint extends AbstractDriverAPIEndpoint {

    public void publishTaxiPosition(Location location, final String ongoingRideId, boolean rideQueueOn, final EndpointCallback<TaxiPositionResult> callback) {
        // The position goes as a 12-character geohash, which is precise to a few centimetres. An
        // empty ride id is sent as null, and the queue flag as 1 or 0.
        super.prepare("/taxi-position")
                .addParam("geohash", GeoHash.geoHashStringWithCharacterPrecision(location.getLatitude(), location.getLongitude(), 12))
                .addParam("provider", location.getProvider())
                .addParam("accuracy", String.valueOf(location.getAccuracy()))
                .addParam("ride_id", StringUtils.isEmpty(ongoingRideId) ? null : ongoingRideId)
                .addParam("is_ride_queue_on", rideQueueOn ? "1" : "0")
                .put(new TaxiPositionResult(), callback);

    }

}
