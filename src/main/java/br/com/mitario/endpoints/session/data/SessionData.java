/*
 * Holds a driver session as returned by login and by validation. It carries the session token,
 * ride and driver ids, the service and status, corporate value limits, profile, bank-detail and
 * GPS flags, rating values, sign-up and phone validation steps, the areas and billing. The login
 * result rejects it when areas is null or empty.
 */
package br.com.mitario.endpoints.session.data;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class SessionData {

    @SerializedName("session_token")
    public String sessionToken;

    @SerializedName("ride_id")
    public String rideId;

    @SerializedName("driver_id")
    public String driverId;

    @SerializedName("service")
    public String service;

    @SerializedName("status")
    public String status;

    /**
     * The corporate limits are whole numbers, unlike the double rating fields.
     */
    @SerializedName("corporate_min_value")
    public int corporateMinValue;

    @SerializedName("corporate_max_value")
    public int corporateMaxValue;

    @SerializedName("driver_profile_enabled")
    public boolean isProfileEnabled;

    @SerializedName("edit_bank_details")
    public boolean isEditBankDetails;

    @SerializedName("is_fake_gps_allowed")
    public boolean isFakeGpsAllowed;

    @SerializedName("edit_profile")
    public boolean isEditProfile;

    @SerializedName("minimum_allowed_average")
    public double minimumAllowedRating;

    @SerializedName("rating_average")
    public double ratingAverage;

    @SerializedName("pre_sign_up_next_step")
    public String preSignUpNextStep;

    @SerializedName("phone_validation_required")
    public boolean phoneValidationRequired;

    /**
     * Starts empty, yet the login result still checks for null before it checks for emptiness.
     */
    @SerializedName("areas")
    public List<AreaData> areas = new ArrayList<>();

    @SerializedName("billing")
    public BillingData billing;

}
