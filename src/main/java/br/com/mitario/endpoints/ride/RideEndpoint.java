/*
 * Driver-side ride calls built with prepare() on the three path constants: read a ride, cancel it,
 * report one passenger's boarding, or report all boarding. getRide and passengersBoarded parse
 * replies into RideResult and StartTripResult. The other two pass no result object. Boarding data
 * is sent as a JSON body serialized by ParserUtil.
 */
package br.com.mitario.endpoints.ride;

import br.com.mitario.endpoint.EasyRequest;
import br.com.mitario.endpoint.EndpointCallback;
import br.com.mitario.endpoints.AbstractDriverAPIEndpoint;
import br.com.mitario.endpoints.ride.data.PassengersBoardData;
import br.com.mitario.managers.MessageManager;
import br.com.mitario.utils.ParserUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RideEndpoint extends AbstractDriverAPIEndpoint {

	private static final String METHOD_RIDE = "/ride/";
	private static final String METHOD_RIDE_DRIVER = "/ride/driver/";
	private static final String METHOD_RIDE_BOARDING = "/ride/boarding/";

	/**
	 * GET Ride Detail
	 */
	public void getRide (String id, EndpointCallback<RideResult> easyCallback) {
		EasyRequest request = prepare(METHOD_RIDE_DRIVER + id);
		
		// send_messaging=1 is added only while MessageManager reports no messages, so messaging is
		// requested until some are held.
		if(!MessageManager.getInstance().hasMessages()) {
			request.addParam("send_messaging", "1");
		}
		
		request.get(new RideResult(), easyCallback);
	}

	/**
	 * DELETE Ride
	 */
	public void cancelRide (String id, EndpointCallback easyCallback) {
		// A reason parameter is always sent, as an empty string.
		prepare(METHOD_RIDE + id).addParam("reason", "").delete(null, easyCallback);
	}
	
	/**
	 * PUT Boarding info for a passeger
	 */
	public void sendPassengerBoardInfo(String rideId, String passengerId, boolean boardSuccess, EndpointCallback easyCallback) {

		// The body is a JSON array holding exactly one passenger object.
		List<Map<String, String>> arrayOfPassengerToBoard = new ArrayList<Map<String, String>>();
		Map<String, String> passenger = new HashMap<String, String>();
		
		passenger.put("customer_id", passengerId);
		// no_show inverts boardSuccess: true sends "0", false sends "1".
		passenger.put("no_show", boardSuccess ? "0" : "1");
		
		arrayOfPassengerToBoard.add(passenger);

		prepare(METHOD_RIDE_BOARDING + rideId)
				.withJsonBody(ParserUtil.toJson(arrayOfPassengerToBoard)).put(null, easyCallback);
	}	
	
	/**
	 * POST Boarding of all passengers and/or start trip
	 */
	public void passengersBoarded(String rideId, PassengersBoardData data, EndpointCallback<StartTripResult> easyCallback) {
		
		prepare(METHOD_RIDE_BOARDING + rideId)
				.withJsonBody(ParserUtil.toJson(data))
				.post(new StartTripResult(), easyCallback);
	}
}
