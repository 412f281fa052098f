/*
 * Parses the reply to the boarding POST. A 200 body becomes RideData and then a Ride. Any other
 * status leaves ride null and records a FailureResponseException through setError.
 */
package br.com.mitario.endpoints.ride;

import br.com.mitario.converters.RideDataToRideConverter;
import br.com.mitario.endpoint.AbstractEndpointResult;
import br.com.mitario.endpoint.FailureResponseException;
import br.com.mitario.endpoints.ride.data.RideData;
import br.com.mitario.models.Ride;
import br.com.mitario.utils.ParserUtil;

import org.json.JSONException;

public class StartTripResult extends AbstractEndpointResult {

	public Ride ride;

	@Override
	protected void parse(String body) throws JSONException {
		if (getStatusCode() == 200) {
			RideData rideData = ParserUtil.fromJson(body, RideData.class);
			ride = new RideDataToRideConverter().convert(rideData);
		} else {
			setError(new FailureResponseException("Unknown response"));
		}
	}
}
