/*
 * Amplitude args base. Properties default to null for args that override only the name.
 */
package br.com.mitario.tracking.amplitude.event.args

import br.com.mitario.tracking.event.args.EventArgs
import org.json.JSONObject

interface AmplitudeEventArgs : EventArgs {

    val properties: JSONObject?
        get() = null
}
