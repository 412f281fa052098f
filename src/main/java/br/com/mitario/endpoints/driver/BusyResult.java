/*
 * Result of a busy/available switch: it keeps the requested Availability and, on a 406 reply,
 * reads error.messages.ride_id from the body.
 */
package br.com.mitario.endpoints.driver;

import android.support.annotation.Nullable;

import br.com.mitario.endpoint.AbstractEndpointResult;
import br.com.mitario.models.Availability;

import org.json.JSONObject;

public class BusyResult extends AbstractEndpointResult {
    /**
     * Filled only on a 406 reply; stays null for every other status.
     */
    public String rideId;
    public Availability status;

    public BusyResult(Availability status) {
        this.status = status;
    }

    @Override
    protected void parse(@Nullable String response) throws Exception {
        // 406: the driver still has a ride in progress
        if (getStatusCode() == 406)
            rideId = new JSONObject(response).optJSONObject("error").optJSONObject("messages").optString("ride_id");
    }
}
