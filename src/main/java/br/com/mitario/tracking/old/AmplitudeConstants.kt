/*
 * Holds the string keys and values that the old Amplitude helpers send as event names, event
 * property keys and user property values. AmplitudeTracking reads these when it builds Identify
 * updates and logEvent payloads. Renaming a value changes what reaches Amplitude, so past and
 * future data would then sit under different names.
 */
package br.com.mitario.tracking.old

internal object AmplitudeConstants {
    const val RIDE_ID = "ride_id"
    const val AREA_CODE = "area_code"
    /**
     * Used as the property key for the driver availability flag in the driver_available event.
     */
    const val DRIVER_STATUS = "status"
    const val RIDE_BRAND = "brand"
    const val EXTRA_CHARGE = "extra_charge"
    const val PIN_ASKED = "pin_asked"
    const val PAYMENT_METHOD = "payment_method"
    const val PAYMENT_SUCCESS = "payment_success"
    const val VALID = "valid"
    const val ON_PICKUP = "on_pickup"
    const val ON_RIDE = "on_ride"
    const val DRIVER_RIDE_ACCEPTED = "ride_accepted"
    const val DRIVER_RIDE_REFUSE = "ride_refused"
    const val DRIVER_IS_AVAILABLE = "driver_available"
    const val DRIVER_ARRIVED = "driver_arrived"
    const val DRIVER_CANNOT_ARRIVE = "driver_cannot_arrive"
    const val RIDE_CHARGED = "ride_charged"
    const val ROUTE_BUTTON_CLICKED = "route_button_clicked"
    const val LOCAL_INFO_SUBMITTED = "local_info_submitted"
    const val SIGN_UP_FORM_SUBMITTED = "sign_up_form_submitted"
    const val PASSENGER_BOARDED = "passenger_boarded"
    /**
     * Has the same value as RIDE_BRAND. The ride accepted event and the brand user property read
     * this one.
     */
    const val BRAND = "brand"
    const val DRIVER_TAPPSI_ID = "tappsi_user_id"
    const val DEVICE_LOCATION_ALLOWED = "device_location_allowed"
    const val SMS_ALLOWED = "sms_allowed"
    const val PHONE_CALL_ALLOWED = "phone_call_allowed"
    const val MEDIA_ALLOWED = "media_allowed"
    const val VIDEO_LENGTH_IN_SECONDS = "video_length"
    const val VIDEO_WATCHED_IN_SECONDS = "video_watched"
    const val PERCENT_WATCHED_IN_SECONDS = "percent_watched"
    const val COMMUNICATION_TYPE = "comm_type"

    /**
     * Groups the location user properties: PARAMETER holds the two property keys, ACCURACY holds
     * the labels for the accuracy key, and PROVIDER holds the values for the source key.
     */
    object LOCATION {
        object PARAMETER {
            const val ACCURACY = "location_accuracy"
            const val PROVIDER = "location_source"
        }

        object ACCURACY {
            const val OFF = "off"
            const val ROOM = "room"
            const val HOUSE = "house"
            const val BLOCK = "block"
            const val NEIGHBORHOOD = "neighborhood"
            const val CITY = "city"
            const val INACCURATE = "inaccurate"

            /**
             * These limits are in meters and match the bounds in
             * AmplitudeTracking.getAccuracyLabel. That method compares against the same numbers
             * written out as literals, so changing these constants alone does not change how
             * labels are chosen.
             */
            const val MAX_ROOM_ACCURACY = 5.0F
            const val MAX_HOUSE_ACCURACY = 15.0F
            const val MAX_BLOCK_ACCURACY = 100.0F
            const val MAX_NEIGHBORHOOD_ACCURACY = 1000.0F
            const val MAX_CITY_ACCURACY = 5000.0F
        }

        object PROVIDER {
            const val OFF = "off"
            const val GPS = "GPS"
        }
    }
}
