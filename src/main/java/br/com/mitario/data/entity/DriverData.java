/*
 * Gson mapping of one driver JSON object: each public field is filled from the key named in its
 * @SerializedName, so a Java field can be renamed freely while the key must stay as the server
 * sends it. DriverInfoResult parses a 200 response into this class and then converts it to Driver.
 * Keys absent from the JSON leave fields at Java defaults: null, false or 0.0.
 */
package br.com.mitario.data.entity;

import br.com.mitario.ui.presignup.PreSignUpScreen;

import com.google.gson.annotations.SerializedName;

/**
 * Gson mapping of the driver body, turned into Driver by DriverDataConverter.
 */
public class DriverData {

    @SerializedName("id")
    public String id;

    @SerializedName("name")
    public String name;

    @SerializedName("phone")
    public String phone;

    @SerializedName("email")
    public String email;

    @SerializedName("email_verified")
    public boolean emailVerified;

    @SerializedName("pre_sign_up_next_step")
    public String preSignUpNextStep;

    @SerializedName("status")
    public String status;

    /**
     * The key says average but the field is named minimumAllowedRating; the annotation, not the
     * name, binds them.
     */
    @SerializedName("minimum_allowed_average")
    public double minimumAllowedRating;

    @SerializedName("rating_average")
    public double ratingAverage;

    @SerializedName("is_fake_gps_allowed")
    public boolean isFakeGpsAllowed;

    @SerializedName("driver_profile_enabled")
    public boolean isDriverProfileEnabled;

    @SerializedName("edit_profile")
    public boolean isEditProfileEnabled;

    @SerializedName("edit_bank_details")
    public boolean isEditBankDetailsEnabled;

    @SerializedName("edit_address")
    public boolean isEditAddressEnabled;

    @SerializedName("pre_sign_up_screen_confirmation")
    public PreSignUpScreen preSignUpScreen;

    @SerializedName("photo")
    public String photo;

    @SerializedName("car")
    public CarData car;

    @SerializedName("address")
    public AddressData address;

}
