/*
 * Holds a ride discount and works out how much it takes off a fare. Percent discounts are capped
 * at maximumValue when that cap is positive, and any other type returns value unchanged. The
 * Parcel constructor and writeToParcel must read and write the four fields in the same order.
 */
package br.com.mitario.domain

import android.os.Parcel
import android.os.Parcelable
import br.com.mitario.core.extensions.readNullableEnum
import br.com.mitario.core.extensions.writeEnum

private const val PERCENTAGE = 100.0f

data class RideDiscount @JvmOverloads constructor(
    val value: Double,
    val maximumValue: Float = 0f,
    val type: DiscountType? = null,
    val discountStored: DiscountStored? = null
) : Parcelable {

  /**
   * Reads a double, a float, then two nullable enums, matching the order writeToParcel writes
   * them.
   */
  constructor(parcel: Parcel) : this(
      parcel.readDouble(),
      parcel.readFloat(),
      parcel.readNullableEnum(DiscountType.values()),
      parcel.readNullableEnum(DiscountStored.values())
  )

  /**
   * For example, with a fare of 40.0, value 10 and type PERCENT, the result is 4.0. With
   * maximumValue 3 it becomes 3.0, and with maximumValue 0 it stays 4.0.
   */
  fun getDiscountValue(fare: Double): Double {
    return if (type == DiscountType.PERCENT) {
      val percentage = applyPercentDiscount(fare, value)
      if (isBiggerThan(percentage, maximumValue)) maximumValue.toDouble() else percentage.toDouble()
    } else value
  }

  private fun applyPercentDiscount(fare: Double, discountValue: Double): Float {
    // The result passes through Float, so the returned amount carries Float precision.
    return (fare * discountValue / PERCENTAGE).toFloat()
  }

  // A non-positive maximum means the discount has no cap
  private fun isBiggerThan(value: Float, max: Float): Boolean {
    return max > 0 && value > max
  }

  enum class DiscountType {
    PERCENT, FIXED
  }

  enum class DiscountStored {
    WALLET, BILLING
  }

  /**
   * If you change this order, change the Parcel constructor to match.
   */
  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeDouble(value)
    parcel.writeFloat(maximumValue)
    parcel.writeEnum(type)
    parcel.writeEnum(discountStored)
  }

  override fun describeContents(): Int = 0

  companion object {
    @JvmField
    val CREATOR = object : Parcelable.Creator<RideDiscount> {
      override fun createFromParcel(parcel: Parcel): RideDiscount {
        return RideDiscount(parcel)
      }

      override fun newArray(size: Int): Array<RideDiscount?> {
        return arrayOfNulls(size)
      }
    }
  }
}
