/*
 * Reports the driver's current position to the driver API with a PUT to /taxi-position, and parses
 * the reply into a TaxiPositionResult that is handed to the callback.
 */
package br.com.mitario.data.net.okhttp.taxiposition;

import android.location.Location;

import br.com.mitario.core.geohash.GeoHash;
import br.com.mitario.core.utils.StringUtils;
import br.com.mitario.data.net.okhttp.AbstractDriverAPIEndpoint;
import br.com.mitario.data.net.okhttp.EndpointCallback;

public class TaxiPositionEndpoint extends AbstractDriverAPIEndpoint {

    /**
     * The location is sent as a geohash plus its provider and accuracy. An empty ride id is sent
     * as null, and the queue flag is sent as "1" or "0". Unlike TaximeterEndpoint.publish, no
     * thread is started here.
     */
    public void publishTaxiPosition(Location location, String rideId, boolean isRideQueueOn, EndpointCallback<TaxiPositionResult> callback) {
        prepare("/taxi-position")
                .addParam("geohash", GeoHash.encodeHash(location.getLatitude(), location.getLongitude()))
                .addParam("provider", location.getProvider())
                .addParam("accuracy", String.valueOf(location.getAccuracy()))
                .addParam("ride_id", StringUtils.isEmpty(rideId) ? null : rideId)
                .addParam("is_ride_queue_on", isRideQueueOn ? "1" : "0")
                .put(new TaxiPositionResult(), callback);
    }
}
