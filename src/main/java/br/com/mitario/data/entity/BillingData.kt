/*
 * Gson-mapped billing state whose balance and alert limit default to 0.0 when not set;
 * Serializable for Java object serialization.
 */
package br.com.mitario.data.entity

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class BillingData(
    @SerializedName("type") val type: String? = null,
    @SerializedName("balance") val balance: Double = 0.0,
    @SerializedName("alert_limit") val alertLimit: Double = 0.0,
    @SerializedName("url_more_info") val urlMoreInfo: String? = null
): Serializable
