/*
 * Wraps the ErrorData found under a JSON body's error key.
 */
package br.com.mitario.data.entity

import com.google.gson.annotations.SerializedName

data class SessionErrorData(
    @SerializedName("error")
    val error: ErrorData? = null
)
