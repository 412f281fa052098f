/*
 * Turns a taxi-position ride offer payload into a RideOffer, copying the pickup address fields and
 * coordinates, the destination street and the payment method. It stamps the offer with the current
 * time and sets the channel to TAXI_POSITION. When AppState holds an area, it also takes the offer
 * timeout from that area.
 */
package br.com.mitario.converters;

import br.com.mitario.AppState;
import br.com.mitario.endpoints.taxiposition.data.RideOfferData;
import br.com.mitario.models.Address;
import br.com.mitario.models.Area;
import br.com.mitario.models.PaymentMethod;
import br.com.mitario.models.RideOffer;
import br.com.mitario.models.RideOfferChannel;

import java.util.Date;

public class RideOfferDataToRideOfferConverter {
    public RideOffer convert(RideOfferData rideOfferData) {
        RideOffer rideOffer = new RideOffer();
        rideOffer.id = rideOfferData.rideRequestId;
        rideOffer.tip = rideOfferData.tip;
        // This is the time of conversion, not a value from the payload.
        rideOffer.createRide = new Date();
        rideOffer.color = rideOfferData.color;
        rideOffer.channel = RideOfferChannel.TAXI_POSITION;
        rideOffer.pickup = new Address();
        rideOffer.pickup.street = rideOfferData.street;
        rideOffer.pickup.reference = rideOfferData.reference;
        rideOffer.pickup.neighborhood = rideOfferData.neighborhood;
        rideOffer.pickup.state = rideOfferData.state;
        rideOffer.pickup.number = rideOfferData.number;
        rideOffer.pickup.latitude = rideOfferData.lat;
        rideOffer.pickup.longitude = rideOfferData.lng;
        // destination is dereferenced without a check, so the payload must include it.
        rideOffer.destinationStreet = rideOfferData.destination.street;

        Area area = AppState.getInstance().getArea();
        // With no area, timeoutInMillis keeps whatever RideOffer starts with.
        if (area != null) {
            rideOffer.timeoutInMillis = area.rideOfferTimeoutInMillis;
        }

        // The method code is mapped through convertToPaymentId, while the translation is kept as
        // sent. initialPaymentMethod must be non-null.
        String paymentId = PaymentMethod.convertToPaymentId(rideOfferData.initialPaymentMethod.method);
        String paymentDescription = rideOfferData.initialPaymentMethod.translation;
        rideOffer.paymentMethod = new PaymentMethod(paymentId, paymentDescription);
        return rideOffer;
    }
}
