/*
 * Amplitude args for the forgot-password choice, whose properties carry the area code.
 */
package br.com.mitario.tracking.amplitude.event.args

import br.com.mitario.core.extensions.jsonObject
import org.json.JSONObject

class AmplitudeForgotPasswordSelectedArgs(private val areaCode: String?) : AmplitudeEventArgs {

    override val name: String = "forgot_password_selected"

    override val properties: JSONObject?
        get() {
            // Unlike the app-open args, a null area code leaves properties null instead of giving
            // an empty object.
            return areaCode?.let {
                jsonObject(
                    "area_code" to areaCode
                )
            }
        }
}
