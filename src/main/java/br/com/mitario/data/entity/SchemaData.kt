/*
 * Wraps the JSON object under the schema key, which holds the field lists.
 */
package br.com.mitario.data.entity

import com.google.gson.annotations.SerializedName

data class SchemaData(
    @SerializedName("schema")
    val schemaFields: SchemaFieldsData? = null
)
