/*
 * Serializable per-area settings: feature flags, URLs, contact numbers, currency symbol,
 * geolocation rules and payment methods. toString returns areaCode alone, which may itself be
 * null.
 */
package br.com.mitario.models;

import java.io.Serializable;
import java.util.List;

public class Area implements Serializable {

    private static final long serialVersionUID = 0;

    public String country;
    public String bulletinBoard;
    public String areaCode;
    public String centralNumber;
    public boolean supportChatEnabled;
    public int rideOfferTimeoutInMillis;
    public boolean additionalChargesEnabled;

    public boolean creditCardRequestEnabled;
    public String creditCardRequestUrl;
    public boolean isDecimal;
    public boolean driverHeatmapEnabled;
    public boolean isPubNubAvailableForRideRequest;
    public boolean hasTariffAvailable;
    public boolean reOfferEnabled;

    public String surgePricingUrl;
    public String jobHistoryAll;
    public String jobHistoryCashless;
    public String jobHistoryCash;

    public String privacyUrl;
    public String termsUrl;
    public String currencySymbol;

    public GeolocationRules geolocationRules;

    public List<PaymentMethod> paymentMethods;

    /**
     * Final and created along with the object, so unlike the other reference fields it is never
     * null; the same holds for rideWallet.
     */
    public final PaymentConfiguration paymentConfiguration = new PaymentConfiguration();

    public final RideWallet rideWallet = new RideWallet();

    @Override
    public String toString() {
        return areaCode;
    }
}
