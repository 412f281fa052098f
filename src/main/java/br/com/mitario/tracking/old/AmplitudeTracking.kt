/*
 * Wraps Amplitude's shared client in stateless static calls. There are two kinds. The Identify
 * calls set user properties such as brand, area code and GPS accuracy. The logEvent calls record
 * named events, and their properties are packed into a JSONObject by buildJson. Each call fetches
 * Amplitude.getInstance() again, and nothing is kept between calls. The client must already be
 * initialised elsewhere before any of these run.
 */
package br.com.mitario.tracking.old

import com.amplitude.api.Amplitude
import com.amplitude.api.Identify
import org.json.JSONObject

@Deprecated("Old AmplitudeTracking pattern")
internal object AmplitudeTracking {

    @JvmStatic
    fun trackDriver(driverId: String) {
        // The user id is set before the identify call so that the brand property is sent under
        // this driver's id.
        val amplitudeClient = Amplitude.getInstance()
        amplitudeClient.setUserId(driverId)
        val identify = Identify().set(AmplitudeConstants.BRAND, "easy")
        Amplitude.getInstance().identify(identify)
    }

    @JvmStatic
    fun trackTappsiDriver(tappsiId: String, amplitudeDeviceId: String? = null) {
        // The identify is sent before the device id changes, so it goes out under the current
        // device id.
        val identify = Identify().set(AmplitudeConstants.DRIVER_TAPPSI_ID, tappsiId)
        val amplitudeClient = Amplitude.getInstance()
        amplitudeClient.identify(identify)

        // A null device id leaves the client's existing device id as it is.
        if (amplitudeDeviceId != null) {
            amplitudeClient.setDeviceId(amplitudeDeviceId)
        }
    }

    @JvmStatic
    fun trackAreaCode(areaCode: String) {
        val identify = Identify().set(AmplitudeConstants.AREA_CODE, areaCode)
        Amplitude.getInstance().identify(identify)
    }

    /**
     * Marks both location properties as off, unlike trackGpsAccuracy, which always reports GPS as
     * the provider.
     */
    @JvmStatic
    fun trackGpsDisabled() {
        val identify = Identify()
            .set(AmplitudeConstants.LOCATION.PARAMETER.ACCURACY, AmplitudeConstants.LOCATION.ACCURACY.OFF)
            .set(AmplitudeConstants.LOCATION.PARAMETER.PROVIDER, AmplitudeConstants.LOCATION.PROVIDER.OFF)
        Amplitude.getInstance().identify(identify)
    }

    @JvmStatic
    fun trackGpsAccuracy(accuracyInMeters: Float? = null) {
        // A null accuracy yields the label off while the provider is still set to GPS.
        val identity =
            Identify().set(AmplitudeConstants.LOCATION.PARAMETER.ACCURACY, getAccuracyLabel(accuracyInMeters))
                .set(AmplitudeConstants.LOCATION.PARAMETER.PROVIDER, AmplitudeConstants.LOCATION.PROVIDER.GPS)
        Amplitude.getInstance().identify(identity)
    }

    @JvmStatic
    private fun getAccuracyLabel(accuracyInMeters: Float?): String {
        // The bounds are inclusive and checked from smallest to largest, so the first match wins.
        // For example, 12.3 is above 5 but not above 15, so it gives house. Exactly 5 gives room,
        // 5000.1 gives inaccurate, and a negative value gives room. The returns inside the inline
        // apply leave the whole method, so the line after this block is reached only for null.
        accuracyInMeters?.apply {
            if (this <= 5) return AmplitudeConstants.LOCATION.ACCURACY.ROOM
            if (this <= 15) return AmplitudeConstants.LOCATION.ACCURACY.HOUSE
            if (this <= 100) return AmplitudeConstants.LOCATION.ACCURACY.BLOCK
            if (this <= 1000) return AmplitudeConstants.LOCATION.ACCURACY.NEIGHBORHOOD
            if (this <= 5000) return AmplitudeConstants.LOCATION.ACCURACY.CITY
            return AmplitudeConstants.LOCATION.ACCURACY.INACCURATE
        }
        return AmplitudeConstants.LOCATION.ACCURACY.OFF
    }

    @JvmStatic
    fun trackOnPassengerBoarded(rideId: String, areaCode: String?) {
        // A null areaCode drops the area_code key, because buildJson hands null to JSONObject.put
        // and put removes the key in that case.
        Amplitude.getInstance().logEvent(AmplitudeConstants.PASSENGER_BOARDED,
            buildJson(
                AmplitudeConstants.RIDE_ID to rideId,
                AmplitudeConstants.AREA_CODE to areaCode
            ))
    }

    @JvmStatic
    fun trackOnDriverAvailable(status: Boolean) {
        Amplitude.getInstance()
            .logEvent(AmplitudeConstants.DRIVER_IS_AVAILABLE, buildJson(AmplitudeConstants.DRIVER_STATUS to status))
    }

    @JvmStatic
    fun trackOnRideAccepted(brand: String) {
        Amplitude.getInstance().logEvent(AmplitudeConstants.DRIVER_RIDE_ACCEPTED, buildJson(AmplitudeConstants.BRAND to brand))
    }

    @JvmStatic
    fun trackOnRefuseRideOffer() {
        // This event and the two that follow are logged by name alone, with no properties.
        Amplitude.getInstance().logEvent(AmplitudeConstants.DRIVER_RIDE_REFUSE)
    }

    @JvmStatic
    fun trackOnDriverArrived() {
        Amplitude.getInstance().logEvent(AmplitudeConstants.DRIVER_ARRIVED)
    }

    @JvmStatic
    fun trackOnDriverCannotArrive() {
        Amplitude.getInstance().logEvent(AmplitudeConstants.DRIVER_CANNOT_ARRIVE)
    }

    @JvmStatic
    fun trackOnRouteButtonClicked(onPickUp: Boolean, onRide: Boolean) {
        Amplitude.getInstance()
            .logEvent(AmplitudeConstants.ROUTE_BUTTON_CLICKED,
                buildJson(AmplitudeConstants.ON_PICKUP to onPickUp, AmplitudeConstants.ON_RIDE to onRide))
    }

    @JvmStatic
    fun trackOnPaymentSuccess(extraCharge: Boolean, pinAsked: Boolean, paymentMethod: String, paymentSuccess: Boolean) {
        Amplitude.getInstance().logEvent(AmplitudeConstants.RIDE_CHARGED, buildJson(
                AmplitudeConstants.EXTRA_CHARGE to extraCharge,
                AmplitudeConstants.PIN_ASKED to pinAsked,
                AmplitudeConstants.PAYMENT_METHOD to paymentMethod,
                AmplitudeConstants.PAYMENT_SUCCESS to paymentSuccess
        ))
    }

    @JvmStatic
    fun trackOnLocalInfoSubmitted(valid: Boolean) {
        Amplitude.getInstance()
            .logEvent(AmplitudeConstants.LOCAL_INFO_SUBMITTED, buildJson(AmplitudeConstants.VALID to valid))
    }

    @JvmStatic
    fun trackOnSignUpFormSubmitted(valid: Boolean) {
        Amplitude.getInstance()
            .logEvent(AmplitudeConstants.SIGN_UP_FORM_SUBMITTED, buildJson(AmplitudeConstants.VALID to valid))
    }

    /**
     * Each pair is put in order, so when a key repeats, the later value wins. A null value removes
     * the key and does not store JSON null. Booleans and strings are stored as they are.
     */
    private fun buildJson(vararg pairs: Pair<String, Any?>): JSONObject {
        val eventJson = JSONObject()
        pairs.forEach { pair -> eventJson.put(pair.first, pair.second) }
        return eventJson
    }
}
