/*
 * Maps a list of FieldData to domain Field objects in the same order. Each property is copied onto
 * a new Field, and nested data entries become FieldComponentData pairs of label and value. An
 * empty input list gives an empty result.
 */
package br.com.mitario.data.entity.converters

import br.com.mitario.data.entity.FieldData
import br.com.mitario.domain.Field
import br.com.mitario.domain.FieldComponentData

class FieldDataConverter {

    fun convert(data: List<FieldData>): List<Field> {
        val fieldSettings = mutableListOf<Field>()
        data.forEach {
            val field = Field()
            field.label = it.label
            field.mask = it.mask
            field.name = it.name
            field.order = it.order
            field.services = it.services
            field.type = it.type
            field.parent = it.parent
            field.typeMobile = it.typeMobile
            field.maxSize = it.maxSize
            field.minSize = it.minSize
            field.parentData = it.parentData
            field.endpoint = it.endpoint
            field.value = it.value
            // When data is null, field.data is not set at all, so it keeps Field's default instead
            // of becoming an empty list.
            it.data?.run { field.data = convertData(this) }
            fieldSettings += field
        }
        return fieldSettings
    }

    private fun convertData(data: List<FieldData.Data>): List<FieldComponentData> {
        val components = mutableListOf<FieldComponentData>()
        data.forEach { components += FieldComponentData(it.label, it.value) }
        return components
    }
}
