/*
 * Acts as a static facade over AmplitudeTracking for one set of its calls, covering GPS state,
 * area code, driver availability, ride actions, payment and form submission. Each method forwards
 * its arguments unchanged and keeps no state. trackGpsAccuracy is the one exception: it first
 * reads the accuracy out of an Android Location. Driver identification and passenger boarding are
 * reached only through AmplitudeTracking directly.
 */
package br.com.mitario.tracking.old

import android.location.Location

@Deprecated("Old easy tracker pattern")
internal object EasyTracker {

    /**
     * JvmStatic lets Java callers write EasyTracker.trackGpsAccuracy(...) without going through
     * INSTANCE. The same holds for every method in this object.
     */
    @JvmStatic
    fun trackGpsAccuracy(location: Location?) {
        // A null location passes a null accuracy on, which ends up reported as accuracy off with
        // provider GPS. Otherwise the Location's accuracy in meters picks the label.
        AmplitudeTracking.trackGpsAccuracy(location?.accuracy)
    }

    @JvmStatic
    fun trackGpsDisabled() {
        AmplitudeTracking.trackGpsDisabled()
    }

    @JvmStatic
    fun trackAreaCode(areaCode: String) {
        AmplitudeTracking.trackAreaCode(areaCode)
    }

    @JvmStatic
    fun trackOnDriverAvailable(status: Boolean) {
        AmplitudeTracking.trackOnDriverAvailable(status)
    }

    @JvmStatic
    fun trackOnRideAccepted(brand: String) {
        AmplitudeTracking.trackOnRideAccepted(brand)
    }

    @JvmStatic
    fun trackOnRefuseRideOffer() {
        AmplitudeTracking.trackOnRefuseRideOffer()
    }

    @JvmStatic
    fun trackOnDriverArrived() {
        AmplitudeTracking.trackOnDriverArrived()
    }

    @JvmStatic
    fun trackOnDriverCannotArrive() {
        AmplitudeTracking.trackOnDriverCannotArrive()
    }

    @JvmStatic
    fun trackOnRouteButtonClicked(onPickUp: Boolean, onRide: Boolean) {
        AmplitudeTracking.trackOnRouteButtonClicked(onPickUp, onRide)
    }

    @JvmStatic
    fun trackOnPaymentSuccess(extraCharge: Boolean, pinAsked: Boolean, paymentMethod: String, paymentSuccess: Boolean) {
        AmplitudeTracking.trackOnPaymentSuccess(extraCharge, pinAsked, paymentMethod, paymentSuccess)
    }

    @JvmStatic
    fun trackOnLocalInfoSubmitted(valid: Boolean) {
        AmplitudeTracking.trackOnLocalInfoSubmitted(valid)
    }

    @JvmStatic
    fun trackOnSignUpFormSubmitted(valid: Boolean) {
        AmplitudeTracking.trackOnSignUpFormSubmitted(valid)
    }
}
