/*
 * Parses a ride lookup reply. Only a 200 with a non-empty body is read as RideData and converted
 * to a Ride. Otherwise ride stays null and no error is set.
 */
package br.com.mitario.endpoints.ride;

import br.com.mitario.converters.RideDataToRideConverter;
import br.com.mitario.endpoint.AbstractEndpointResult;
import br.com.mitario.endpoints.ride.data.RideData;
import br.com.mitario.models.Ride;
import br.com.mitario.utils.ParserUtil;
import br.com.mitario.utils.StringUtils;

public class RideResult extends AbstractEndpointResult {
	public Ride ride;

	@Override
	protected void parse(String body) {
		if (getStatusCode() == 200 && !StringUtils.isEmpty(body)) {
			RideData rideData = ParserUtil.fromJson(body, RideData.class);
			ride = new RideDataToRideConverter().convert(rideData);
		}
	}
}
