/*
 * Result of a busy/available toggle that keeps the requested status given at construction. When
 * the response status is 406, parse reads the ride id from error.messages.ride_id. For any other
 * status rideId stays null.
 */
package br.com.mitario.data.net.okhttp.driver;

import android.support.annotation.Nullable;

import br.com.mitario.data.net.okhttp.AbstractEndpointResult;
import br.com.mitario.domain.Availability;

import org.json.JSONObject;

public class BusyResult extends AbstractEndpointResult {

    public String rideId;
    public Availability status;

    public BusyResult(final Availability status) {
        this.status = status;
    }

    @Override
    protected void parse(@Nullable String responseBody) throws Exception {
        if (getStatusCode() == 406) {
            final JSONObject rootResponse = new JSONObject(responseBody);
            final JSONObject error = rootResponse.optJSONObject("error");
            // optString yields an empty string, not null, when messages has no ride_id.
            this.rideId = error.optJSONObject("messages").optString("ride_id");
        }
    }
}
