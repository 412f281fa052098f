/*
 * Flattens a PaymentRow into a map keyed by snake_case names. Each entry goes through putIfNotNull
 * or putIf, so a value that fails its check leaves its key out of the map.
 */
package br.com.mitario.data.entity.converters

import br.com.mitario.data.extensions.putIf
import br.com.mitario.data.extensions.putIfNotNull
import br.com.mitario.data.provider.payment.PaymentRow
import br.com.mitario.data.provider.payment.PaymentUtils

class PaymentEntityMapper {

    fun convert(paymentRow: PaymentRow): Map<String, Any> {
        val values = mutableMapOf<String, Any>()
        values.putIfNotNull("ride_id", paymentRow.rideId)
        values.putIfNotNull("customer_id", paymentRow.customerId)
        // The stored method code is decoded through PaymentUtils, and the resulting constant's
        // name is sent in lower case.
        values.putIfNotNull("payment_method", PaymentUtils.decodePaymentMethod(paymentRow.method).name.toLowerCase())
        values.putIfNotNull("charged_by", paymentRow.chargedBy)
        values.putIfNotNull("value", paymentRow.value)
        values.putIfNotNull("extra_value", paymentRow.extraValue)
        values.putIfNotNull("latitude", paymentRow.latitude)
        values.putIfNotNull("longitude", paymentRow.longitude)
        // Added only when the elapsed seconds are zero or more; a negative value leaves out the
        // key.
        values.putIf("last_location_ts_sec", paymentRow.locationElapsedSecs) { it >= 0 }
        values.putIfNotNull("pin", paymentRow.pinNumber)
        values.putIfNotNull("distance", paymentRow.taximeterDistance)
        values.putIfNotNull("duration", paymentRow.taximeterDuration)
        values.putIfNotNull("waiting_time", paymentRow.taximeterWaitingTime)
        values.putIfNotNull("taximeter_price", paymentRow.taximeterPrice)
        // Reads the same field as "value", so both keys carry the same number.
        values.putIfNotNull("driver_price", paymentRow.value)
        values.putIfNotNull("has_internet_connection", paymentRow.hasInternetConnection)
        values.putIfNotNull("extra_value_category", paymentRow.extraCategory)
        return values
    }
}
