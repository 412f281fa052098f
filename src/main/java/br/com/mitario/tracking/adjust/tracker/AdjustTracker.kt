/*
 * Turns event args into Adjust events and tracks them. Each event takes the args' name as its
 * token and gets callback parameters in a fixed order: country, display and device details, app
 * version, then the args' own properties. Because properties come last, a key that matches a
 * device or app key is added after it.
 */
package br.com.mitario.tracking.adjust.tracker

import android.content.Context
import android.telephony.TelephonyManager
import br.com.mitario.shared.Utils
import br.com.mitario.tracking.adjust.event.args.AdjustEventArgs
import br.com.mitario.tracking.tracker.Tracker
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustEvent
import java.util.Locale
import javax.inject.Inject

class AdjustTracker @Inject constructor(private val context: Context) : Tracker<AdjustEventArgs> {

    override fun sendEvent(args: AdjustEventArgs) {
        Adjust.trackEvent(getAdjustEvent(args.name, args.properties))
    }

    private fun getAdjustEvent(name: String, properties: Map<String, String>): AdjustEvent {
        val event = AdjustEvent(name)

        // Country lookup goes through the injected context's telephony service.
        addDeviceInfo(event, context)
        addAppInfo(event)

        properties.forEach { (key, value) ->
            event.addCallbackParameter(
                key, value
            )
        }

        return event
    }

    // region --Device  Info--

    private fun addDeviceInfo(event: AdjustEvent, context: Context) {
        val country = getCountry(context)
        // Only a null country is skipped. Any other value, as returned, is sent upper-cased.
        if (country != null) {
            event.addCallbackParameter("shop_country", country)
        }

        event.addCallbackParameter("display_size", Utils.getDisplaySize())
        event.addCallbackParameter("device_manufacturer", Utils.getDeviceManufaturer())
        event.addCallbackParameter("device_model", Utils.getDeviceModel())
        event.addCallbackParameter("device", Utils.getDevice())
    }

    // endregion

    // region --App Info--

    private fun addAppInfo(event: AdjustEvent) {
        event.addCallbackParameter("app_version", Utils.getVersionCode())
    }

    private fun getCountry(context: Context): String? {
        val tm = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        // Upper-cased in the default locale, so "br" becomes "BR".
        return tm.networkCountryIso?.toUpperCase(Locale.getDefault())
    }

    // endregion
}
