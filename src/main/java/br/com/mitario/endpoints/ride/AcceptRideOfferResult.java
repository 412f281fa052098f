/*
 * Parses the reply to accepting a ride offer. Only a 201 body is read, as RideData. Its messages
 * go to MessageManager and it is then converted to a Ride. Any other status leaves ride null
 * without an error.
 */
package br.com.mitario.endpoints.ride;

import br.com.mitario.converters.RideDataToRideConverter;
import br.com.mitario.endpoint.AbstractEndpointResult;
import br.com.mitario.endpoints.ride.data.RideData;
import br.com.mitario.managers.MessageManager;
import br.com.mitario.models.Ride;
import br.com.mitario.utils.ParserUtil;

import org.json.JSONException;

public class AcceptRideOfferResult extends AbstractEndpointResult {

	public Ride ride;

	@Override
	protected void parse(String body) throws JSONException {
		if (getStatusCode() == 201) {
			RideData rideData = ParserUtil.fromJson(body, RideData.class);
			MessageManager.getInstance().extractMessages(rideData);

			ride = new RideDataToRideConverter().convert(rideData);
		}
	}
}
