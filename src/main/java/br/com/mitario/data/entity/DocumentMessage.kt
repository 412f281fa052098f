/*
 * Gson reads the JSON key s3Url into url, plus the document id.
 */
package br.com.mitario.data.entity

import com.google.gson.annotations.SerializedName

data class DocumentMessage (
        @SerializedName("s3Url") val url: String,
        @SerializedName("id") val id: String
    )
