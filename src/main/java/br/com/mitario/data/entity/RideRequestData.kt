/*
 * Holds a ride request's pickup, its optional destination and its optional promotion as Gson reads
 * them.
 */
package br.com.mitario.data.entity

import com.google.gson.annotations.SerializedName

/**
 * No parameter has a default, so Kotlin callers must pass all three values.
 */
data class RideRequestData(

        @SerializedName("pickup")
        val pickup: AddressData,

        @SerializedName("destination")
        val destination: AddressData?,

        @SerializedName("promotion")
        val promotionData: PromotionData?

)
