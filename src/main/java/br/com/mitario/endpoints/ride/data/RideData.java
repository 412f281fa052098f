/*
 * Gson mapping of a ride as the API returns it, parsed by the ride result classes and turned into
 * a Ride by RideDataToRideConverter. Nested static classes model messaging entries, request
 * addresses, payment methods, taximeter settings and passengers. Fields with initializers keep
 * those values when their key is absent from the JSON. Other primitives default to zero or false,
 * and other objects to null.
 */
package br.com.mitario.endpoints.ride.data;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RideData {
    @SerializedName("messaging")
    public List<Messaging> messaging = new ArrayList<Messaging>();

    @SerializedName("ride_id")
    public String rideId;
    /**
     * The customer key maps to the same Passenger type used as the values of passengerMap.
     */
    @SerializedName("customer")
    public Passenger passenger;
    @SerializedName("ride_request")
    public RideRequest rideRequest;
    @SerializedName("initial_payment_method")
    public PaymentMethod paymentMethod;
    /**
     * Unlike the carpool lists, this has no initializer and stays null when absent.
     */
    @SerializedName("allowed_payments")
    public List<PaymentMethod> allowedPayments;
    
    // carpool
    @SerializedName("is_carpool")
    public boolean isCarpoolRequest;
    @SerializedName("carpool_fare_split")
    public List<Float> carpoolFareSplit = new ArrayList<Float>();
    @SerializedName("drop_off_order")
    public List<String> dropOffOrder = new ArrayList<String>();
    
    @SerializedName("status")
    public String status;

    @SerializedName("taximeter")
    public Taximeter taximeterResponse;

    /**
     * A missing key leaves 0.0, not 1.
     */
    @SerializedName("surge_multiplier")
    public double surgeMultiplier;

    @SerializedName("updated_at")
    public String updatedAt;

	@SerializedName("fare_estimate")
	public double fareEstimate;

    @SerializedName("currency_round_formula")
    public String currencyRoundFormula;
    
    /**
     * The JSON key is is_offline. It is read together with offline_maximum_value below.
     */
    @SerializedName("is_offline")
    public boolean paymentPreAuthorized;

    @SerializedName("offline_maximum_value")
    public double paymentMaxPreAuthorizedValue = -1;

	@SerializedName("passengers")
	public Map<String, Passenger> passengerMap = new HashMap<String, Passenger>();

    @SerializedName("label_call_passenger")
    public String labelCallPassenger;

    public static class Messaging {
        @SerializedName("id")
        public String id;

        @SerializedName("type")
        public String type;

        @SerializedName("name")
        public String name;

        @SerializedName("text")
        public String text;
    }
    
    public static class RideRequest {

        @SerializedName("pickup")
        public Address pickup;
        
        @SerializedName("destination")
        public Address destination;
        
        @SerializedName("promotion")
        public Promotion promotion;
        
        
    }
    
    public static class Promotion {
        @SerializedName("value")
        public String value;
    }
    
    public static class PaymentMethod {
        @SerializedName("method")
        public String method;
        
        @SerializedName("translation")
        public String translation;
    }
    
    /**
     * Settings under the taximeter key. waiting_time maps to a boolean flag, not a duration.
     */
    public static class Taximeter {
        @SerializedName("type")
        public String taximeterType;

        @SerializedName("identifier")
        public String formulaIdentifier;

        @SerializedName("service")
        public String carService;

        @SerializedName("ride_price_formula")
        public String formula;

        @SerializedName("boarding_fee")
        public float boardingFee;

        @SerializedName("minimum_speed")
        public float minimumSpeed;

        @SerializedName("minimum_accuracy")
        public float minimumAccuracy;

        @SerializedName("waiting_time")
        public boolean waitingTimeEnabled;
    }

    /**
     * The same seven string fields as AddressData, used for ride_request's pickup and destination.
     */
    public static class Address {
        
        @SerializedName("geohash")
        public String geohash;
        
        @SerializedName("state")
        public String state;
        
        @SerializedName("city")
        public String city;
        
        @SerializedName("neighborhood")
        public String neighborhood;
        
        @SerializedName("street")
        public String street;
        
        @SerializedName("number")
        public String number;
        
        @SerializedName("reference")
        public String reference;
        
    }

    /**
     * paymentMethod starts as an empty PaymentMethod. It is non-null unless the JSON sends an
     * explicit null.
     */
    public static class Passenger {
    	
    	@SerializedName("id")
    	public String id;
    	
        @SerializedName("name")
        public String name;

        @SerializedName("phone")
        public String phone;

        @SerializedName("pin")
        public String pin;

        @SerializedName("destination_lat")
        public double destinationLatitude;

        @SerializedName("destination_lng")
        public double destinationLongitude;

        @SerializedName("destination_address")
        public String destinationAddress;
        
        @SerializedName("payment_method")
        public PaymentMethod paymentMethod = new PaymentMethod();
        

        @SerializedName("boarded")
        public boolean boarded;        
    }
}
