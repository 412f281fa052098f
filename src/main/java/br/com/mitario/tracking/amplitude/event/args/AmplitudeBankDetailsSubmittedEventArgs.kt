/*
 * Amplitude args recording whether submitted bank details were valid. A fresh JSON object is built
 * on each read of properties.
 */
package br.com.mitario.tracking.amplitude.event.args

import org.json.JSONObject

data class AmplitudeBankDetailsSubmittedEventArgs(
    private val valid: Boolean
) : AmplitudeEventArgs {

    override val name: String = "bank_details_submitted"

    override val properties: JSONObject
        get() {
            return JSONObject().apply {
                put("valid", valid)
            }
        }
}
