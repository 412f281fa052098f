/*
 * Gson maps the JSON keys id, text, type and name onto these four string fields.
 */
package br.com.mitario.data.entity

import com.google.gson.annotations.SerializedName

data class MessagingData(
    @SerializedName("id")
    val id: String,
    @SerializedName("text")
    val text: String,
    @SerializedName("type")
    val type: String,
    @SerializedName("name")
    val name: String
)
