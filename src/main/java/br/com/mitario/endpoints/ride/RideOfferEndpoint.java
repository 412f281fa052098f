/*
 * Accepts an offer with a PUT or refuses it with a DELETE on /ride-offer/{id}. Both pass through
 * addTrackingParams, which reads display timing from the shared RideOfferTracker. Accepting also
 * sends the stored registration id, the offer's ETA values and the latest tracked location, and
 * parses the reply into AcceptRideOfferResult. Refusing takes no callback.
 */
package br.com.mitario.endpoints.ride;

import android.location.Location;

import br.com.mitario.EasyApp;
import br.com.mitario.endpoint.EasyRequest;
import br.com.mitario.endpoint.EndpointCallback;
import br.com.mitario.endpoints.AbstractDriverAPIEndpoint;
import br.com.mitario.location.LocationTrackingService;
import br.com.mitario.models.RideOffer;
import br.com.mitario.tracking.RideOfferTrackInfo;
import br.com.mitario.tracking.RideOfferTracker;
import br.com.mitario.utils.Preferences;

public class RideOfferEndpoint extends AbstractDriverAPIEndpoint {

	/**
	 * PUT Accept Ride Offer
	 */
	public void acceptRideOffer (RideOffer rideOffer, EndpointCallback<AcceptRideOfferResult> easyCallback) {
		Preferences preferences = new Preferences(EasyApp.getInstance());
		// May be null, in which case lat and lng are sent as null.
		Location location = LocationTrackingService.getLatestLocation();

		EasyRequest request = prepare("/ride-offer/" + rideOffer.id)
				.addParam("accepted", "1")
				.addParam("gcm_id", preferences.getRegistrationId())
				.addParam("eta_m", rideOffer.distanceInMeters)
				.addParam("eta_s", rideOffer.distanceInSeconds)
				.addParam("send_messaging", "1")
				.addParam("lat", location != null ? location.getLatitude() : null)
				.addParam("lng", location != null ? location.getLongitude() : null);
		
		// Accepting passes null as driver_refused, while refusal passes the caller's
		// trackRideDisplay flag.
		addTrackingParams(request, rideOffer, null).put(new AcceptRideOfferResult(), easyCallback);
	}

	/**
	 * DELETE Refuse Ride Offer
	 */
	public void refuseRideOffer (RideOffer rideOffer, boolean trackRideDisplay) {
		EasyRequest request = prepare("/ride-offer/" + rideOffer.id);
		addTrackingParams(request, rideOffer, trackRideDisplay).delete();
	}
	
	private EasyRequest addTrackingParams(EasyRequest request, RideOffer rideOffer, Boolean driverRefusal) {
		RideOfferTrackInfo rideDisplay = RideOfferTracker.getInstance().rideOfferTrackInfo;
		// For example, an offer created at 1000 and displayed at 1800 gives 800, and all five
		// parameters are added. Displayed at 900 gives -100, and none are added.
		long deltaInMilliseconds = rideDisplay.rideDisplayTime - rideOffer.createRide.getTime();
		
		// tracking params are only sent when the offer was displayed after its creation
		if (deltaInMilliseconds >= 0) {
			request.addParam("display_delta_in_milliseconds", deltaInMilliseconds)
					.addParam("display_route", rideDisplay.routeDisplayed)
					.addParam("display_route_delta_in_seconds", rideDisplay.evaluateRouteDelay())
					.addParam("channel_origin", rideOffer.channel.getName())
					.addParam("driver_refused", driverRefusal);
		}
		// The same request is returned so the caller can chain the HTTP verb.
		return request;
	}	
}
