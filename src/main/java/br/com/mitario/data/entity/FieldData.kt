/*
 * Describes one field definition delivered as JSON. Gson maps each snake_case key onto a property.
 * Absent keys keep the defaults: null for text and list, 0 for sizes and order. The nested Data
 * list carries value and label pairs.
 */
package br.com.mitario.data.entity

import com.google.gson.annotations.SerializedName

data class FieldData(
        @SerializedName("name") val name: String? = null,
        @SerializedName("type") val type: String? = null,
        @SerializedName("type_mobile") val typeMobile: String? = null,
        @SerializedName("max_size") val maxSize: Int = 0,
        @SerializedName("min_size") val minSize: Int = 0,
        @SerializedName("data") val data: List<Data>? = null,
        @SerializedName("label") val label: String? = null,
        @SerializedName("mask") val mask: String? = null,
        @SerializedName("order") val order: Int = 0,
        @SerializedName("services") val services: String? = null,
        @SerializedName("parent") val parent: String? = null,
        @SerializedName("parent_data") val parentData: String? = null,
        @SerializedName("endpoint") val endpoint: String? = null,
        @SerializedName("value") val value: String? = null
) {
    /**
     * Both properties are non-null in Kotlin, yet Gson sets them by reflection, so a missing key
     * can leave them null.
     */
    data class Data(
            @SerializedName("value") val value: String,
            @SerializedName("label") val label: String)
}
