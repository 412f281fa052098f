/*
 * Gson model for a response object whose "info" key holds a list of strings.
 */
package br.com.mitario.data.entity.retrofit

import com.google.gson.annotations.SerializedName

data class Competitors(
    @SerializedName("info") private val info: List<String>
)
