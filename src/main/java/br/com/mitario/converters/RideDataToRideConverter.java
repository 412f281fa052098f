/*
 * Builds a domain Ride from a RideData response by running one private step per concern on a fresh
 * Ride: basic fields, the main passenger, the per-request passenger map, pickup and destination
 * addresses, taximeter parameters, payment data and carpool settings. Each step reads only from
 * RideData and writes its own fields on the shared Ride, so their order in convert does not change
 * the result, but a step that throws stops the rest. Several nested objects are dereferenced
 * without null checks, so RideData must carry them: rideRequest, passenger and its payment method,
 * passengerMap and carpoolFareSplit.
 */
package br.com.mitario.converters;

import br.com.mitario.endpoints.ride.data.RideData;
import br.com.mitario.models.Address;
import br.com.mitario.models.Passenger;
import br.com.mitario.models.PaymentMethod;
import br.com.mitario.models.Ride;
import br.com.mitario.models.RideStatus;
import br.com.mitario.models.TaximeterParams;
import br.com.mitario.utils.Crashes;
import br.com.mitario.utils.DateUtils;
import br.com.mitario.utils.StringUtils;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class RideDataToRideConverter {
    /**
     * Returns a new Ride on each call, and the converter keeps no state between calls.
     */
    public Ride convert(RideData rideData) {
        Ride ride = new Ride();
        convertBasicAttributes(rideData, ride);
        convertPassenger(rideData, ride);
        convertPassengerMap(rideData, ride);
        convertAddress(rideData, ride);
        convertTaximeter(rideData, ride);
        convertPayment(rideData, ride);
        convertCarpoolSettings(rideData, ride);
        return ride;
    }

    private void convertBasicAttributes(RideData rideData, Ride ride) {
        ride.id = rideData.rideId;
        ride.labelCallPassenger = rideData.labelCallPassenger;
        ride.status = RideStatus.fromCode(rideData.status);
        // The wrapper stops Ride's users from changing the list, but it still reflects later
        // changes to the RideData list. A null dropOffOrder throws NullPointerException here.
        ride.dropOffOrder = Collections.unmodifiableList(rideData.dropOffOrder);
        ride.currencyRoundFormula = rideData.currencyRoundFormula;
        // A parse failure is reported through Crashes and only leaves updatedAt unset, so the
        // conversion carries on.
        try {
            ride.updatedAt = DateUtils.API_DATE_TIME_FORMAT.parse(rideData.updatedAt);
        } catch (ParseException e) {
            Crashes.ouch(e).log();
        }
    }

    private void convertPassenger(RideData rideData, Ride ride) {
        ride.passenger = convertRideDataPassenger(rideData.passenger);
    }

    private void convertPassengerMap(RideData rideData, Ride ride) {
        // Keys are ride request ids and are copied unchanged, and each entry gets its own
        // converted Passenger. An empty map adds nothing.
        for (Map.Entry<String, RideData.Passenger> entry : rideData.passengerMap.entrySet()) {
            String rideRequestId = entry.getKey();
            RideData.Passenger passenger = entry.getValue();
            ride.passengerMap.put(rideRequestId, convertRideDataPassenger(passenger));
        }
    }

    /**
     * Used for both the main passenger and every map entry, so both get the same field mapping.
     * paymentMethod is dereferenced, so a passenger without one throws NullPointerException.
     */
    private Passenger convertRideDataPassenger(RideData.Passenger rdPassenger) {
        Passenger passenger = new Passenger();
        passenger.id = rdPassenger.id;
        passenger.name = rdPassenger.name;
        passenger.phone = rdPassenger.phone;
        passenger.pin = rdPassenger.pin;
        passenger.boarded = rdPassenger.boarded;
        passenger.paymentMethod = rdPassenger.paymentMethod.method;
        passenger.paymentMethodTranslation = rdPassenger.paymentMethod.translation;
        passenger.destinationAddress = rdPassenger.destinationAddress;
        passenger.destinationLatitude = rdPassenger.destinationLatitude;
        passenger.destinationLongitude = rdPassenger.destinationLongitude;
        return passenger;
    }

    private void convertAddress(RideData rideData, Ride ride) {
        // rideRequest itself is not null-checked, only its pickup and destination.
        RideData.Address pickup = rideData.rideRequest.pickup;
        RideData.Address destination = rideData.rideRequest.destination;

        if (pickup != null) {
            ride.pickup = new Address();
            ride.pickup.city = pickup.city;
            ride.pickup.neighborhood = pickup.neighborhood;
            ride.pickup.number = pickup.number;
            ride.pickup.reference = pickup.reference;
            ride.pickup.state = pickup.state;
            ride.pickup.street = pickup.street;
            // The location comes from the geohash rather than from separate coordinates.
            ride.pickup.setLocation(pickup.geohash);
        }

        // The destination keeps only the street and the geohash location. City, number and the
        // other pickup fields are not copied.
        if (destination != null) {
            ride.destination = new Address();
            ride.destination.street = destination.street;
            ride.destination.setLocation(destination.geohash);
        }
    }

    private void convertTaximeter(RideData rideData, Ride ride) {
        RideData.Taximeter taximeterResponse = rideData.taximeterResponse;
        TaximeterParams taximeterParams = null;

        // With no response or an empty formula, taximeterParams stays null, and that null is
        // written to the ride.
        if (taximeterResponse != null && StringUtils.isNotEmpty(taximeterResponse.formula)){
            taximeterParams = new TaximeterParams();
            taximeterParams.taximeterType = taximeterResponse.taximeterType;
            taximeterParams.carService = taximeterResponse.carService;
            taximeterParams.minimumAccuracy = taximeterResponse.minimumAccuracy;
            taximeterParams.minimumSpeed = taximeterResponse.minimumSpeed;
            taximeterParams.boardingFee = taximeterResponse.boardingFee;
            taximeterParams.formulaIdentifier = taximeterResponse.formulaIdentifier;
            taximeterParams.formula = convertFormula(taximeterResponse.formula, taximeterResponse.waitingTimeEnabled);
        }

        ride.taximeterParams = taximeterParams;
    }

    /**
     * Normalises the duration variable name and then, if asked, switches the formula to waiting
     * time. Example: "boardingFee + durationInMinute * 0.5" becomes "boardingFee +
     * durationInMinutes * 0.5", and with waitingTimeEnabled it becomes "boardingFee +
     * waitingTimeInMinutes * 0.5".
     */
    private String convertFormula(String formula, boolean waitingTimeEnabled) {
        // The contains check keeps an already plural name from being turned into
        // "durationInMinutess" by the singular replace.
        if (!formula.contains("durationInMinutes")) {
            formula = formula.replace("durationInMinute", "durationInMinutes");
        }
        if (waitingTimeEnabled) {
            formula = formula.replace("durationInMinutes", "waitingTimeInMinutes");
        }
        return formula;
    }

    private void convertPayment(RideData rideData, Ride ride) {
        RideData.PaymentMethod initialPaymentMethod = rideData.paymentMethod;
        if (initialPaymentMethod != null) {
            ride.paymentMethod = new PaymentMethod(initialPaymentMethod.method, initialPaymentMethod.translation);
        }

        RideData.Promotion promotion = rideData.rideRequest.promotion;
        // An absent or empty value leaves discount untouched. A non-numeric value throws
        // NumberFormatException out of convert.
        if (promotion != null && StringUtils.isNotEmpty(promotion.value)) {
            ride.discount = Double.parseDouble(promotion.value);
        }

        ride.paymentPreAuthorized = rideData.paymentPreAuthorized;
        ride.paymentMaxPreAuthorizedValue = rideData.paymentMaxPreAuthorizedValue;
        ride.fareEstimate = rideData.fareEstimate;
        ride.surgeMultiplier = rideData.surgeMultiplier;

        List<RideData.PaymentMethod> allowedPayments = rideData.allowedPayments;
        // A null list leaves ride.allowedPayments as it was. Null entries are skipped, so the
        // result can be shorter than the input.
        if (allowedPayments != null){
            final ArrayList<PaymentMethod> result = new ArrayList<PaymentMethod>(allowedPayments.size());
            for (final RideData.PaymentMethod paymentMethod : allowedPayments) {
                if (paymentMethod != null) {
                    result.add(new PaymentMethod(paymentMethod.method, paymentMethod.translation));
                }
            }
            ride.allowedPayments = result;
        }
    }

    private void convertCarpoolSettings(RideData rideData, Ride ride) {
        ride.carpoolEnabled = rideData.isCarpoolRequest;
        // List position idx is stored under key idx + 2, so [a, b] becomes {2: a, 3: b}.
        for (int idx = 0; idx < rideData.carpoolFareSplit.size(); idx++) {
            ride.carpoolFareSplit.put(idx + 2, rideData.carpoolFareSplit.get(idx));
        }
    }
}
