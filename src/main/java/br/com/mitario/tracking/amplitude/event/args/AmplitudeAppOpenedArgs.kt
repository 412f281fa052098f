/*
 * Amplitude app-open args whose properties hold the area code when one is given.
 */
package br.com.mitario.tracking.amplitude.event.args

import br.com.mitario.core.extensions.jsonObject
import org.json.JSONObject

class AmplitudeAppOpenedArgs(private val areaCode: String?) : AmplitudeEventArgs {
    override val name: String = "app_opened"
    override
    val properties: JSONObject?
        get() {
            // A null area code yields an empty JSON object rather than null.
            return areaCode?.let {
                jsonObject("area_code" to it)
            } ?: kotlin.run {
                jsonObject()
            }
        }
}
