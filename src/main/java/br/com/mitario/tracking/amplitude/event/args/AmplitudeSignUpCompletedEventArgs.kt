/*
 * Names the sign_up_completed event and reports the screen that preceded sign-up under
 * pre_signup_screen_name.
 */
package br.com.mitario.tracking.amplitude.event.args

import br.com.mitario.core.extensions.jsonObject
import org.json.JSONObject

class AmplitudeSignUpCompletedEventArgs(private val screen: String): AmplitudeEventArgs {

    override val name: String get() = "sign_up_completed"

    /**
     * This key is a literal string, not one of the shared constants.
     */
    override val properties: JSONObject? get() = jsonObject("pre_signup_screen_name" to screen)
}
