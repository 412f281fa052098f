/*
 * Shared property keys used by the event args classes when they build JSON payloads.
 */
package br.com.mitario.tracking.amplitude.event.args

const val ID = "id"
const val AREA_CODE = "area_code"
const val STEP = "step"
const val PACKAGE_NAME = "package_name"
const val VALID = "valid"
