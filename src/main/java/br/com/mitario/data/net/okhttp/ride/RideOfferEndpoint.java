/*
 * Accepts or refuses ride offers. Accepting PUTs the registration id, the offer's distance and
 * time estimates and the latest known location, and refusing DELETEs the same path. Both pass
 * through addTrackingParams, which reads the shared RideOfferTracker state and adds display timing
 * details only when the display time is not earlier than the offer's creation.
 */
package br.com.mitario.data.net.okhttp.ride;

import android.location.Location;

import br.com.mitario.application.EasyApp;
import br.com.mitario.data.net.okhttp.AbstractDriverAPIEndpoint;
import br.com.mitario.data.net.okhttp.EasyRequest;
import br.com.mitario.data.net.okhttp.EndpointCallback;
import br.com.mitario.data.preferences.Preferences;
import br.com.mitario.domain.RideOffer;
import br.com.mitario.tracking.old.RideOfferTrackInfo;
import br.com.mitario.tracking.old.RideOfferTracker;
import br.com.mitario.ui.location.LocationTrackingService;

public class RideOfferEndpoint extends AbstractDriverAPIEndpoint {

    public void acceptRideOffer(final RideOffer rideOffer, final EndpointCallback<AcceptRideOfferResult> callback) {
        Preferences preferences = new Preferences(EasyApp.getInstance());
        // The latest location may be null, and lat and lng are then passed as null.
        Location location = LocationTrackingService.getLatestLocation();
        EasyRequest request = prepare("/ride-offer/" + rideOffer.getId())
                .addParam("accepted", "1")
                .addParam("gcm_id", preferences.getRegistrationId(133320327))
                .addParam("eta_m", rideOffer.getDistanceInMeters())
                .addParam("eta_s", rideOffer.getDistanceInSeconds())
                .addParam("send_messaging", "1")
                .addParam("lat", location != null ? Double.valueOf(location.getLatitude()) : null)
                .addParam("lng", location != null ? Double.valueOf(location.getLongitude()) : null);

        // The refusal flag is null here, so driver_refused gets a null value on acceptances.
        request = addTrackingParams(request, rideOffer, null, preferences);
        request.put(new AcceptRideOfferResult(), callback);
    }

    /**
     * refusedByDriver is sent as driver_refused. No callback is given, so the outcome is not reported.
     */
    public void refuseRideOffer(RideOffer rideOffer, boolean refusedByDriver) {
        Preferences preferences = new Preferences(EasyApp.getInstance());
        EasyRequest request = prepare("/ride-offer/" + rideOffer.getId());
        request = addTrackingParams(request, rideOffer, refusedByDriver, preferences);
        request.delete();
    }

    /**
     * Returns the same request, left unchanged when the tracked display time precedes the offer's
     * creation. For example, an offer created at 1000 ms and shown at 1600 ms gives a delta of 600
     * ms, while one shown at 900 ms gives -100 and no tracking parameters are added.
     */
    private EasyRequest addTrackingParams(EasyRequest request, RideOffer offer, Boolean refuse, Preferences preferences) {
        RideOfferTrackInfo rideOfferTrackInfo = RideOfferTracker.getInstance().rideOfferTrackInfo;

        long displayDeltaInMillis = rideOfferTrackInfo.rideDisplayTime - offer.getCreateRide().getTime();
        if (displayDeltaInMillis < 0) {
            return request;
        }

        request.addParam("display_delta_in_milliseconds", displayDeltaInMillis)
                .addParam("display_route", rideOfferTrackInfo.routeDisplayed)
                .addParam("display_route_delta_in_seconds", rideOfferTrackInfo.evaluateRouteDelay())
                .addParam("channel_origin", offer.getChannel().getValue())
                .addParam("driver_refused", refuse)
                .addParam("device_low_memory", preferences.isOnLowStorageState() ? "1" : null);
        return request;
    }
}
