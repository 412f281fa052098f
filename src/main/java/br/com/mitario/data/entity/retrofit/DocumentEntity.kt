/*
 * Gson-serialized body for uploading a driver document. The Kotlin property documentType is
 * written under the JSON key "documentId", and the base64 field defaults to the string "1".
 */
package br.com.mitario.data.entity.retrofit

import com.google.gson.annotations.SerializedName

class DocumentEntity (
    @SerializedName("fileType") val fileType: String,
    @SerializedName("driverId") val driverId: String,
    @SerializedName("documentId") val documentType: String?,
    @SerializedName("fileContent") val fileContent: String?,
    @SerializedName("expirationDate") val expirationDate: String?,
    @SerializedName("base64") val encode: String = "1"
)
