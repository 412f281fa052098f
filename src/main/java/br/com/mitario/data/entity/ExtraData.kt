/*
 * Gson model for a JSON object holding an optional bulletin_board string.
 */
package br.com.mitario.data.entity

import com.google.gson.annotations.SerializedName

data class ExtraData(@SerializedName("bulletin_board") val bulletinBoard: String? = null)
