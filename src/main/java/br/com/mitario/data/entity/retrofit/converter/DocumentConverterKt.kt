@file:JvmName("DocumentConverterKt")

package br.com.mitario.data.entity.retrofit.converter

/**
 * Prefix that turns raw base64 JPEG content into a data URI.
 */
const val IMAGE_BASE_64_HEADER = "data:image/jpeg;base64,"
