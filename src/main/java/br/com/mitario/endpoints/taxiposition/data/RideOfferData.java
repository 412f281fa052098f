/*
 * Gson model of one ride offer inside a position reply. It holds coordinates, address text, tip,
 * color and state strings, plus pickup, destination and initial payment method.
 */
package br.com.mitario.endpoints.taxiposition.data;

import br.com.mitario.data.entity.AddressData;

import com.google.gson.annotations.SerializedName;

public class RideOfferData {
    @SerializedName("lat")
    public double lat;
    @SerializedName("lng")
    public double lng;
    @SerializedName("ride_request_id")
    public String rideRequestId;
    @SerializedName("neighborhood")
    public String neighborhood;
    @SerializedName("street")
    public String street;
    @SerializedName("number")
    public String number;
    @SerializedName("reference")
    public String reference;
    @SerializedName("tip")
    public double tip;
    @SerializedName("color")
    public String color;
    @SerializedName("state")
    public String state;
    /**
     * Pickup and destination start as empty AddressData, so a reply without these keys leaves them
     * non-null. An explicit JSON null still replaces them.
     */
    @SerializedName("pickup")
    public AddressData pickup = new AddressData();
    @SerializedName("destination")
    public AddressData destination = new AddressData();
    @SerializedName("initial_payment_method")
    public PaymentMethodData initialPaymentMethod;
}
