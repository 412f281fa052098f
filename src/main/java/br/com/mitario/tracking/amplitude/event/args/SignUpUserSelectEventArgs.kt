/*
 * Names the sign_up_user_select event and reports the chosen UserType under the user_type key.
 */
package br.com.mitario.tracking.amplitude.event.args

import br.com.mitario.core.extensions.jsonObject
import br.com.mitario.tracking.event.UserType
import org.json.JSONObject
import java.util.Locale

class SignUpUserSelectEventArgs(private val userType: UserType): AmplitudeEventArgs {

    override val name: String get() = "sign_up_user_select"

    /**
     * The value is the enum constant's name, lowercased with the default locale, and this override
     * declares properties non-null.
     */
    override val properties: JSONObject get() = jsonObject("user_type" to userType.name.lowercase(Locale.getDefault()))
}
