/*
 * Describes, through Gson field names, the JSON of a ride message: a type string plus a nested
 * ride object that carries its payment method. PubNubRideManager parses each received message into
 * this shape and reads type to decide whether to build a ride offer.
 */
package br.com.mitario.pubnub;

import com.google.gson.annotations.SerializedName;

public class RideOfferMessage {
    public static class RideOffer {
        @SerializedName("initial_payment_method")
        public PaymentMethod paymentMethod;
        @SerializedName("_id")
        public String id;
        /**
         * Primitive fields such as lat, lng and tip stay 0.0 when the key is absent from the JSON.
         */
        @SerializedName("lat")
        public double latitude;
        @SerializedName("lng")
        public double longitude;
        @SerializedName("city")
        public String city;
        @SerializedName("color")
        public String color;
        /**
         * The JSON key dest_location is stored under a street-style name.
         */
        @SerializedName("dest_location")
        public String destinationStreet;
        @SerializedName("neighborhood")
        public String neighborhood;
        @SerializedName("number")
        public String number;
        @SerializedName("reference")
        public String reference;
        @SerializedName("street")
        public String street;
        @SerializedName("tip")
        public double tip;
    }

    public static class PaymentMethod {
        @SerializedName("translation")
        public String translation;
        @SerializedName("method")
        public String method;
    }

    /**
     * Holds the nested ride object; it is only read when type matches NEW_RIDE.
     */
    @SerializedName("ride")
    public RideOffer rideOffer;
    @SerializedName("type")
    public String type;
}
