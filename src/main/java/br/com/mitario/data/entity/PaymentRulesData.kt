/*
 * Gson-mapped rules for formatting payment amounts: optional thousand and decimal separators, plus
 * whether decimals are used.
 */
package br.com.mitario.data.entity

import com.google.gson.annotations.SerializedName

data class PaymentRulesData(
    @SerializedName("thousand_separator") val thousandSeparator: String? = null,
    @SerializedName("decimal_separator") val decimalSeparator: String? = null,
    @SerializedName("decimal") val decimal: Boolean = true
)
