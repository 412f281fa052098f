/*
 * Splits fields into the JSON driver list, read as localFields, and the global_fields list.
 */
package br.com.mitario.data.entity

import com.google.gson.annotations.SerializedName

data class SchemaFieldsData(
    @SerializedName("driver") val localFields: List<FieldData>? = null,
    @SerializedName("global_fields") val globalFields: List<FieldData>? = null
)
