/*
 * Pairs a param string with its txt text, mapped from JSON by Gson.
 */
package br.com.mitario.data.entity

import com.google.gson.annotations.SerializedName

data class JobHistoryLabelData(
        @SerializedName("param")
        val param: String,
        @SerializedName("txt")
        val txt: String
)
