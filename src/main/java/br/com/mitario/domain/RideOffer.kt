/*
 * Holds one ride offer, built from a RideOfferData, from a RideOfferMessage.RideOffer, or restored
 * from a Parcel. Each of the two mapping constructors records its source in channel and converts
 * the offer timeout from seconds with toMillis. The Parcel constructor reads arguments by
 * position, in exactly the order writeToParcel writes them, so both must change together. The
 * payment checks compare initialPaymentMethod with fixed strings.
 */
package br.com.mitario.domain

import android.os.Parcel
import android.os.Parcelable
import br.com.mitario.core.extensions.readBoolean
import br.com.mitario.core.extensions.readDate
import br.com.mitario.core.extensions.readEnum
import br.com.mitario.core.extensions.toMillis
import br.com.mitario.core.extensions.writeBoolean
import br.com.mitario.core.extensions.writeDate
import br.com.mitario.core.extensions.writeEnum
import br.com.mitario.data.entity.RideOfferData
import java.util.Date

class RideOffer(
    val id: String = "",
    val title: String,
    val color: String? = null,
    val pickup: Address = Address(),
    val destinationStreet: String? = "",
    val createRide: Date = Date(),
    val channel: RideOfferChannel,
    val timeoutInMillis: Long = 0,
    var distanceInMeters: Int = -1,
    var distanceInSeconds: Int = -1,
    val tip: Int = 0,
    val hasVoucher: Boolean = false,
    val brand: String = "Easy",
    val showCrossBrandInOffer: Boolean = false,
    val initialPaymentMethod: String = "regular"
) : Parcelable {

  /**
   * The pickup Address gets null as its first argument. destinationStreet is null when the data
   * has no destination. createRide is set to the time of construction.
   */
  constructor(rideOfferData: RideOfferData) : this(
      id = rideOfferData.rideRequestId,
      title = rideOfferData.title,
      color = rideOfferData.color,
      pickup = Address(
          null,
          rideOfferData.state,
          rideOfferData.city,
          rideOfferData.street,
          rideOfferData.number,
          rideOfferData.neighborhood,
          rideOfferData.reference,
          rideOfferData.lat,
          rideOfferData.lng
      ),
      destinationStreet = rideOfferData.destination?.street,
      channel = RideOfferChannel.TAXI_POSITION,
      timeoutInMillis = rideOfferData.rideOfferTimeoutInSeconds.toMillis(),
      tip = rideOfferData.tip,
      hasVoucher = rideOfferData.hasVoucher,
      brand = rideOfferData.brand,
      showCrossBrandInOffer = rideOfferData.showCrossBrandInOffer,
      initialPaymentMethod = rideOfferData.initialPaymentMethod.method
  )

  /**
   * This path leaves tip at 0, hasVoucher false, and brand, showCrossBrandInOffer and
   * initialPaymentMethod at their defaults. As a result, hasTip, isCashPayment and
   * isDebitCardPayment all return false for such offers.
   */
  constructor(rideOfferMessageRideOffer: RideOfferMessage.RideOffer) : this(
      id = rideOfferMessageRideOffer.id,
      title = rideOfferMessageRideOffer.title,
      color = rideOfferMessageRideOffer.color,
      pickup = Address(
          null,
          rideOfferMessageRideOffer.state,
          rideOfferMessageRideOffer.city,
          rideOfferMessageRideOffer.street,
          rideOfferMessageRideOffer.number,
          rideOfferMessageRideOffer.neighborhood,
          rideOfferMessageRideOffer.reference,
          rideOfferMessageRideOffer.latitude,
          rideOfferMessageRideOffer.longitude
      ),
      destinationStreet = rideOfferMessageRideOffer.destinationStreet,
      channel = RideOfferChannel.PUBNUB,
      timeoutInMillis = rideOfferMessageRideOffer.rideOfferTimeoutInSeconds.toMillis()
  )

  /**
   * Reads arguments positionally in writeToParcel's order. If no date is read, createRide falls
   * back to the current time.
   */
  constructor(parcel: Parcel) : this(
      parcel.readString(),
      parcel.readString(),
      parcel.readString(),
      parcel.readParcelable<Address>(Address::class.java.classLoader),
      parcel.readString(),
      parcel.readDate() ?: Date(),
      parcel.readEnum(RideOfferChannel.values()),
      parcel.readLong(),
      parcel.readInt(),
      parcel.readInt(),
      parcel.readInt(),
      parcel.readBoolean(),
      parcel.readString(),
      parcel.readBoolean(),
      parcel.readString()
  )

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeString(id)
    parcel.writeString(title)
    parcel.writeString(color)
    parcel.writeParcelable(pickup, 0)
    parcel.writeString(destinationStreet)
    parcel.writeDate(createRide)
    parcel.writeEnum(channel)
    parcel.writeLong(timeoutInMillis)
    parcel.writeInt(distanceInMeters)
    parcel.writeInt(distanceInSeconds)
    parcel.writeInt(tip)
    parcel.writeBoolean(hasVoucher)
    parcel.writeString(brand)
    parcel.writeBoolean(showCrossBrandInOffer)
    parcel.writeString(initialPaymentMethod)
  }

  /**
   * A tip of 0 or below counts as no tip.
   */
  fun hasTip(): Boolean {
    return tip > 0
  }

  /**
   * The match is exact and case-sensitive. The default "regular" matches neither this check nor
   * the debit card check.
   */
  fun isCashPayment(): Boolean {
    return initialPaymentMethod == "money"
  }

  fun isDebitCardPayment(): Boolean {
    return initialPaymentMethod == "debit_card"
  }

  override fun describeContents(): Int {
    return 0
  }

  companion object {
    @JvmField
    val CREATOR = object : Parcelable.Creator<RideOffer> {
      override fun createFromParcel(parcel: Parcel): RideOffer {
        return RideOffer(parcel)
      }

      override fun newArray(size: Int): Array<RideOffer?> {
        return arrayOfNulls(size)
      }
    }
  }
}
