/*
 * Gson wrapper holding only a country acronym, null when not set.
 */
package br.com.mitario.data.entity

import com.google.gson.annotations.SerializedName

data class CountryData(
    @SerializedName("acronym") val acronym: String? = null
)
