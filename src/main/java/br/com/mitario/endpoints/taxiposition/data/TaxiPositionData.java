/*
 * Gson model of a position reply: ride status flags, the ride offers on hand and the ride's last
 * update time as a string.
 */
package br.com.mitario.endpoints.taxiposition.data;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class TaxiPositionData {
    @SerializedName("nearby_customer")
    public boolean allowBoarding;
    @SerializedName("canceled")
    public boolean canceled;
    @SerializedName("enable_no_show")
    public boolean enableNoShow;
    @SerializedName("can_cancel")
    public boolean enableCancelRide;
    @SerializedName("start_taximeter")
    public boolean startTaximeter;
    /**
     * Starts empty, so a reply without ride_offers gives an empty list rather than null.
     */
    @SerializedName("ride_offers")
    public List<RideOfferData> rideOffers = new ArrayList<RideOfferData>();
    @SerializedName("ride_updated_at")
    public String rideUpdatedAt;
}
