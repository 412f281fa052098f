/*
 * Builds a domain Ride from a RideData by running a fixed series of helpers, each writing its own
 * group of fields onto the same mutable Ride. Missing numbers fall back to zero and missing
 * optional objects are left unset. Pickup and destination coordinates are decoded from geohash
 * strings rather than read directly. The taximeter formula has its time variable renamed before
 * being stored. One PaymentMethodConverter is shared by every payment conversion.
 */
package br.com.mitario.data.entity.converters

import br.com.mitario.core.crashes.Crashes
import br.com.mitario.core.extensions.ApiDateTimeFormat
import br.com.mitario.core.extensions.toDate
import br.com.mitario.core.geohash.GeoHash
import br.com.mitario.core.geohash.LatLong
import br.com.mitario.data.entity.PassengerData
import br.com.mitario.data.entity.RideData
import br.com.mitario.data.entity.GuaranteedPriceThresholdData
import br.com.mitario.domain.Address
import br.com.mitario.domain.GuaranteedPriceThreshold
import br.com.mitario.domain.Passenger
import br.com.mitario.domain.PaymentMethod
import br.com.mitario.domain.Ride
import br.com.mitario.domain.RideDiscount
import br.com.mitario.domain.RideStatus
import br.com.mitario.domain.TaximeterParams
import br.com.mitario.domain.TaximeterType
import br.com.mitario.domain.interactor.DurationInMinute
import br.com.mitario.domain.interactor.DurationInMinutes
import br.com.mitario.domain.interactor.WaitingTimeInMinutes

import java.text.ParseException
import java.util.Collections

class RideDataConverter {

    /**
     * The same instance converts both the ride's own payment method and each allowed payment
     * entry.
     */
    private val paymentMethodConverter = PaymentMethodConverter()

    /**
     * Each helper fills its fields in place, so any field that no helper sets keeps Ride's default
     * value.
     */
    fun convert(rideData: RideData): Ride {
        val ride = Ride()

        convertBasicAttributes(rideData, ride)
        convertPassenger(rideData, ride)
        convertPassengerMap(rideData, ride)
        convertAddress(rideData, ride)
        convertTaximeter(rideData, ride)
        convertPayment(rideData, ride)
        convertCarpoolSettings(rideData, ride)

        return ride
    }

    private fun convertBasicAttributes(rideData: RideData, ride: Ride) {
        ride.id = rideData.rideId
        ride.labelCallPassenger = rideData.labelCallPassenger
        ride.status = RideStatus.fromCode(rideData.status)
        // A null or empty drop-off list leaves Ride's default in place; a non-empty one is stored
        // as a read-only view.
        rideData.dropOffOrder?.takeIf { it.isNotEmpty() }?.let { ride.dropOffOrder = Collections.unmodifiableList(it) }
        ride.currencyRoundFormula = rideData.currencyRoundFormula
        ride.forceRequestPaymentPin = rideData.forceRequestPaymentPin
        ride.isFreeChatAvailable = rideData.isPassengerChatAvailable
        ride.guaranteedPrice = rideData.guaranteedPrice ?: 0.0
        ride.chatType = rideData.chatType
        ride.cydazaJourneyId = rideData.cydazaJourneyId
        ride.requestBrand = rideData.requestBrand ?: ""
        ride.showCrossBrandAfterAccepting = rideData.showCrossBrandAfterAccepting
        ride.discountWithExtra = rideData.discountWithExtra
        ride.run {
            // If the timestamp fails to parse, the error is reported through Crashes and updatedAt
            // keeps its previous value, so one bad date does not abort the whole conversion.
            try {
                updatedAt = rideData.updatedAt.toDate(ApiDateTimeFormat())
            } catch (e: ParseException) {
                Crashes.ouch(e).log()
            }
        }
    }

    private fun convertPassenger(rideData: RideData, ride: Ride) {
        ride.passenger = convertRideDataPassenger(rideData.passengerData)
    }

    private fun convertPassengerMap(rideData: RideData, ride: Ride) {
        // A null map adds nothing; each entry goes through the same mapping as the main passenger
        // and is written under its own id into the Ride's existing map.
        rideData.passengerDataMap?.forEach { (id, passengerData) ->
            ride.passengerMap[id] = convertRideDataPassenger(passengerData)
        }
    }

    /**
     * Missing destination coordinates become 0.0, the same fallback used for an address without a
     * geohash.
     */
    private fun convertRideDataPassenger(rideDataPassengerData: PassengerData) = Passenger(
            rideDataPassengerData.id,
            rideDataPassengerData.name,
            rideDataPassengerData.phone,
            rideDataPassengerData.pin,
            rideDataPassengerData.boarded,
            rideDataPassengerData.paymentMethodData.method,
            rideDataPassengerData.paymentMethodData.translation,
            rideDataPassengerData.destinationAddress,
            rideDataPassengerData.destinationLatitude ?: 0.0,
            rideDataPassengerData.destinationLongitude ?: 0.0
    )

    private fun convertAddress(rideData: RideData, ride: Ride) {
        with(rideData.rideRequestData) {
            val pickupAddress = pickup
            val destinationAddress = destination
            // Latitude and longitude come only from decoding the pickup geohash.
            val (pickupLatitude, pickupLongitude) = pickupAddress.geohash.toLatLong()
            ride.pickup = Address(
                    state = pickupAddress.state,
                    city = pickupAddress.city,
                    street = pickupAddress.street,
                    number = pickupAddress.number,
                    neighborhood = pickupAddress.neighborhood,
                    reference = pickupAddress.reference,
                    latitude = pickupLatitude,
                    longitude = pickupLongitude
            )
            // The destination is optional: when present, only its street and decoded coordinates
            // are copied, and when absent ride.destination is not touched.
            destinationAddress?.let {
                val (destinationLatitude, destinationLongitude) = it.geohash.toLatLong()
                ride.destination = Address(street = it.street, latitude = destinationLatitude, longitude = destinationLongitude)
            }
        }
    }

    /**
     * A null geohash gives LatLong(0.0, 0.0) instead of failing.
     */
    private fun String?.toLatLong() = this?.let {
        GeoHash.decodeHash(it)
    } ?: LatLong(0.0, 0.0)

    private fun convertTaximeter(rideData: RideData, ride: Ride) {
        // fareParams becomes null when there is no taximeter data or its formula is empty. The
        // type string is upper-cased before valueOf, so case is ignored; unlike the discount enums
        // below, an unknown type is not caught here and its exception escapes convert.
        ride.fareParams = rideData.taximeterData?.takeIf { it.formula.isNotEmpty() }?.run {
            TaximeterParams(
                    taximeterType = TaximeterType.valueOf(taximeterType.toUpperCase()),
                    formula = this.formula.convertFormula(waitingTimeEnabled),
                    carService = carService,
                    minimumAccuracy = minimumAccuracy,
                    minimumSpeed = minimumSpeed,
                    boardingFee = boardingFee ?: 0f,
                    formulaIdentifier = formulaIdentifier,
                    guaranteedPriceThreshold = this.guaranteedPriceThresholdData?.convertThreshold()
            )
        }
    }

    /**
     * Renames the time variable in two passes. First, if the DurationInMinutes name is absent,
     * every DurationInMinute name is replaced with it. Second, when waiting time is enabled, every
     * DurationInMinutes name is replaced with the WaitingTimeInMinutes name. So a formula that
     * uses only the DurationInMinute name ends up with the WaitingTimeInMinutes name if
     * waitingTimeEnabled is true, and with the DurationInMinutes name if it is false.
     */
    private fun String.convertFormula(waitingTimeEnabled: Boolean) =
            this.run {
                if (contains(DurationInMinutes().name)) {
                    this
                } else {
                    replace(DurationInMinute().name, DurationInMinutes().name)
                }
            }.run {
                if (waitingTimeEnabled) {
                    replace(DurationInMinutes().name, WaitingTimeInMinutes().name)
                } else {
                    this
                }
            }

    private fun GuaranteedPriceThresholdData.convertThreshold() = GuaranteedPriceThreshold(
            minimumValue = minimumValue,
            maximumValue = maximumValue
    )

    private fun convertPayment(rideData: RideData, ride: Ride) {
        val paymentMethodData = rideData.paymentMethodData
        // Null payment data leaves paymentMethod null.
        ride.paymentMethod = paymentMethodData?.run {
            PaymentMethod(paymentMethodConverter.convert(method), translation)
        }
        // A discount is set only when the request carries promotion data. A missing maximum
        // becomes 0, and a type or stored string that matches no enum constant after upper-casing
        // becomes null instead of failing.
        rideData.rideRequestData.promotionData?.apply {
            ride.discount = RideDiscount(
                    value = value.toDouble(),
                    maximumValue = maximumValue ?: 0f,
                    type = type?.let {
                        try {
                            RideDiscount.DiscountType.valueOf(it.toUpperCase())
                        } catch (e: Exception) {
                            null
                        }
                    },
                    discountStored = stored?.let {
                        try {
                            RideDiscount.DiscountStored.valueOf(it.toUpperCase())
                        } catch (e: Exception) {
                            null
                        }
                    }
            )
        }
        ride.apply {
            paymentPreAuthorized = rideData.paymentPreAuthorized
            paymentMaxPreAuthorizedValue = rideData.paymentMaxPreAuthorizedValue ?: 0.0
            fareEstimate = rideData.fareEstimate ?: 0.0
            surgeMultiplier = rideData.surgeMultiplier
            extraValueMaximumValue = rideData.extraValueMaximumValue ?: 0.0
            // The list is rebuilt on every call: a null source gives an empty list and null
            // entries are skipped, so the result never holds nulls.
            allowedPayments = arrayListOf<PaymentMethod>().apply {
                rideData.allowedPaymentData?.forEach {
                    if (it != null) {
                        add(PaymentMethod(paymentMethodConverter.convert(it.method), it.translation))
                    }
                }
            }
        }
    }

    private fun convertCarpoolSettings(rideData: RideData, ride: Ride) {
        ride.carpoolEnabled = rideData.isCarpoolRequest
        // Split entries are stored under keys shifted by two: a list [a, b] gives
        // carpoolFareSplit[2] = a and carpoolFareSplit[3] = b. A null split adds nothing.
        rideData.carpoolFareSplit?.let { split ->
            for (index in 0 until split.size) {
                ride.carpoolFareSplit[index + 2] = split[index]
            }
        }
    }
}
