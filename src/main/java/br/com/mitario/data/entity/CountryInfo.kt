/*
 * Gson-mapped country entry with phone length and mask; phoneLength defaults to 0 and every other
 * field to null if unset.
 */
package br.com.mitario.data.entity

import com.google.gson.annotations.SerializedName

    data class CountryInfo(
            @SerializedName("name") val name: String? = null,
            @SerializedName("acronym") val acronym: String? = null,
            @SerializedName("ddi") val ddi: String? = null,
            @SerializedName("phone_length") val phoneLength: Int = 0,
            @SerializedName("phone_mask") val phoneMask: String? = null
    )
