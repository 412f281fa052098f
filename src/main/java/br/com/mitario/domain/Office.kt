/*
 * Maps an office's JSON record onto Kotlin fields using Gson key names.
 */
package br.com.mitario.domain

import com.google.gson.annotations.SerializedName

/**
 * The JSON key open_hours_description fills the time field.
 */
data class Office(
        @SerializedName("address")
        val address: String,
        @SerializedName("open_hours_description")
        val time: String,
        @SerializedName("location")
        val location: Location,
        @SerializedName("phone")
        val phone: String
)
