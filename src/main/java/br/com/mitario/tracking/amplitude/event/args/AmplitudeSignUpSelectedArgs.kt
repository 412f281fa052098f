/*
 * Names the sign_up_selected event and attaches the area code only when one was given.
 */
package br.com.mitario.tracking.amplitude.event.args

import br.com.mitario.core.extensions.jsonObject
import org.json.JSONObject

class AmplitudeSignUpSelectedArgs(private val areaCode: String?): AmplitudeEventArgs {

    override val name: String get() = "sign_up_selected"

    /**
     * A null areaCode makes properties null rather than an empty JSONObject.
     */
    override val properties: JSONObject? get() = areaCode?.let {
        jsonObject(AREA_CODE to it)
    }
}
