/*
 * Names the driver_with_mock_location event and reports a package name under the PACKAGE_NAME key.
 */
package br.com.mitario.tracking.amplitude.event.args

import br.com.mitario.core.extensions.encodeBase64
import br.com.mitario.core.extensions.jsonObject
import org.json.JSONObject

class DriverWithMockLocationEventArgs(private val packageName: String) : AmplitudeEventArgs {

    override val name: String get() = "driver_with_mock_location"

    /**
     * The package name is Base64-encoded before it goes into the payload.
     */
    override val properties: JSONObject? get() = jsonObject(PACKAGE_NAME to packageName.encodeBase64())
}
