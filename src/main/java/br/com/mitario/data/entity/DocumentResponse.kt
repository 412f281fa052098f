/*
 * Gson envelope whose message key holds the DocumentMessage with url and id.
 */
package br.com.mitario.data.entity

import com.google.gson.annotations.SerializedName

data class DocumentResponse (
        @SerializedName("message") val message: DocumentMessage
    )
