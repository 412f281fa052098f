/*
 * Describes the login-selected analytics event, which attaches the area code as a property only
 * when one is given.
 */
package br.com.mitario.tracking.amplitude.event.args

import br.com.mitario.core.extensions.jsonObject
import org.json.JSONObject

class AmplitudeLoginSelectedArgs(private val areaCode: String?) : AmplitudeEventArgs {
    override val name = "login_selected"

    /**
     * A null areaCode yields null rather than an empty object.
     */
    override val properties: JSONObject? get() {
       return areaCode?.let { jsonObject("area_code" to areaCode) }
    }
}
