package br.com.mitario.data.entity

/**
 * The area's "additional_fields" object. The app reads none of its keys, so Gson only checks that
 * the value is an object and keeps nothing of it.
 */
class AdditionalFields
