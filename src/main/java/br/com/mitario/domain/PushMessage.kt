/*
 * Maps a push message JSON payload through Gson, where the key schedule fills timestamp as a
 * string and url is the only nullable field.
 */
package br.com.mitario.domain

import com.google.gson.annotations.SerializedName

data class PushMessage(
    @SerializedName("message") val text: String,
    @SerializedName("url") val url: String?,
    @SerializedName("schedule") val timestamp: String,
    @SerializedName("campaign_id") val campaignId: String
)
