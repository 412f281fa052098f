/*
 * Holds a driver session parsed from JSON by Gson, with each property bound to a snake_case key
 * through SerializedName. Besides identity and token fields, it carries the sign-up flow state
 * (next step, all steps, confirmation screen), flags for editing the profile, bank details and
 * address, rating values, billing data and an optional error. Only rideId and preSignUpScreen are
 * var, so they are the only properties that can be reassigned after parsing. The two corporate
 * bounds are private and are read only through the getters below, which turn the raw values into a
 * usable range.
 */
package br.com.mitario.data.entity

import br.com.mitario.ui.presignup.PreSignUpScreen

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Gson keeps the defaults of keys that a session leaves out: a
 * session without areas has an empty list, which SessionDriverResult turns into a failure.
 */
data class SessionData(
        @SerializedName("ride_id")
        var rideId: String? = null,
        @SerializedName("session_token")
        val sessionToken: String? = null,
        @SerializedName("areas")
        val areas: List<AreaData> = ArrayList(),
        @SerializedName("phone_validation_required")
        val phoneValidationRequired: Boolean = false,
        @SerializedName("driver_id")
        val driverId: String? = null,
        @SerializedName("driver_name")
        val name: String? = null,
        @SerializedName("billing")
        val billing:BillingData? = null,
        @SerializedName("is_fake_gps_allowed")
        val isFakeGpsAllowed:Boolean = false,
        @SerializedName("corporate_min_value")
        private val corporateMinValue:Int = 0,
        @SerializedName("corporate_max_value")
        private val corporateMaxValue:Int = 0,
        @SerializedName("rating_average")
        val ratingAverage: Double = 0.0,
        @SerializedName("minimum_allowed_average")
        val minimumAllowedRating: Double = 0.0,
        @SerializedName("driver_profile_enabled")
        val isProfileEnabled: Boolean = false,
        @SerializedName("pre_sign_up_next_step")
        val preSignUpNextStep: String? = null,
        @SerializedName("status")
        val status: String? = null,
        @SerializedName("service")
        val service: String? = null,
        @SerializedName("edit_profile")
        val isEditProfile: Boolean = false,
        @SerializedName("edit_bank_details")
        val isEditBankDetails: Boolean = false,
        @SerializedName("edit_address")
        val isEditAddressEnabled: Boolean = false,
        @SerializedName("easy_locus_key")
        val easyLocusToken: String? = null,
        @SerializedName("all_steps")
        val allSignUpSteps: List<String>? = null,
        @SerializedName("show_incentives")
        val isIncentivesEnabled: Boolean = false,
        @SerializedName("error")
        val errorData: ErrorData? = null,
        @SerializedName("pre_sign_up_screen_confirmation")
        var preSignUpScreen: PreSignUpScreen? = null

) {
    // Non-positive values mean "no limit" on the respective side.
    fun getCorporateMinValue(): Int = if(corporateMinValue > 0) corporateMinValue else 0
    // Worked values: a missing or zero corporate_max_value gives Int.MAX_VALUE, so any amount
    // compared against the maximum fits; a corporate_min_value of -5 gives 0; a minimum of 10 and
    // a maximum of 50 pass through unchanged.
    fun getCorporateMaxValue(): Int = if(corporateMaxValue > 0) corporateMaxValue else Int.MAX_VALUE
}
