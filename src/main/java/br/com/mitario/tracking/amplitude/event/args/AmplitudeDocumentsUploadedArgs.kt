/*
 * Amplitude args reporting whether uploaded documents were valid, with the flag put into
 * properties by the jsonObject helper.
 */
package br.com.mitario.tracking.amplitude.event.args

import br.com.mitario.core.extensions.jsonObject
import org.json.JSONObject

class AmplitudeDocumentsUploadedArgs(private val valid: Boolean) : AmplitudeEventArgs {

    override val name: String = "documents_uploaded"

    override val properties: JSONObject?
        get() {
            return jsonObject("valid" to valid)
        }

}
