/*
 * Gson-mapped invitation data used to build a personal invitation screen and card, with its
 * images, texts, links, credentials and wallet warning texts.
 */
package br.com.mitario.data.entity

import com.google.gson.annotations.SerializedName

data class PersonalInvitation(
    val id: String,
    @SerializedName("image_url") val imageUrl: String,
    @SerializedName("action_link") val actionLink: String,
    @SerializedName("layout") var layout: String?,
    @SerializedName("header") var header: String,
    @SerializedName("message") var message: String,
    @SerializedName("button_label") var buttonLabel: String,
    @SerializedName("card_image") var cardImage: String?,
    @SerializedName("card_description") var cardDescription: String?,
    @SerializedName("state") var state: String?,
    @SerializedName("image_collection") var imageCollection: ArrayList<String>,
    @SerializedName("landpage_url") var landpageUrl: String,
    @SerializedName("credentials") var credentials: String,
    @SerializedName("wallet_warning_title") var walletWarningTitle: String,
    @SerializedName("wallet_warning_text") var walletWaringText: String
)
