/*
 * Describes one service area of a session: currency and country data, links to policy and request
 * pages, payment rules and methods, job history labels, offer timing, geolocation rules and
 * feature flags. SessionDriverResult rejects a 200 login reply whose list of these is empty.
 * Boolean flags read as false when their key is missing.
 */
package br.com.mitario.endpoints.session.data;

import br.com.mitario.models.GeolocationRules;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class AreaData {

    @SerializedName("code")
    public String code;

    @SerializedName("cnumber")
    public String cnumber;

    @SerializedName("csymbol")
    public String csymbol;

    @SerializedName("country")
    public CountryData country;

    @SerializedName("extra")
    public ExtraData extra;

    @SerializedName("privacy_policy_url")
    public String privacyUrl;

    @SerializedName("driver_surge_pricing_url")
    public String surgePricingUrl;

    @SerializedName("driver_credit_card_request_url")
    public String creditCardRequestUrl;

    @SerializedName("payment_rules")
    public PaymentRulesData paymentRules;

    @SerializedName("payment_methods")
    public PaymentMethodsData paymentMethods;

    @SerializedName("job_history_labels")
    public List<JobHistoryLabelData> jobHistoryLabels = new ArrayList<>();

    /**
     * Defaults to 15 when the reply has no offer_show_time key. The field name differs from the
     * key, so a rename must keep the annotation.
     */
    @SerializedName("offer_show_time")
    public int rideOfferTimeoutInSeconds = 15;

    @SerializedName("is_tariff")
    public boolean tariff;

    @SerializedName("geolocation_rules")
    public GeolocationRules geolocationRules;

    /**
     * Read from the conditions_url key, not from a key named after terms.
     */
    @SerializedName("conditions_url")
    public String termsUrl;

    @SerializedName("is_ride_queue_on")
	public boolean rideQueueOn;

    @SerializedName("driver_heatmap_enabled")
	public boolean driverHeatmapEnabled;

    @SerializedName("credits_wallet_enabled")
    public boolean rideWalletEnabled;

    @SerializedName("credits_wallet_transfer_enabled")
    public boolean rideWalletTransferEnabled;

    @SerializedName("is_support_chat_enabled")
    public boolean supportChatEnabled;

    @SerializedName("driver_credit_card_can_be_requested")
    public boolean creditCardRequestEnabled;

    @SerializedName("re_offer_enabled")
    public boolean reOfferEnabled;

    @SerializedName("additional_charges_enabled")
    public boolean additionalChargesEnabled;
}
