/*
 * Logs each event's args to Amplitude, using the args' name as the event name and its properties
 * as the payload.
 */
package br.com.mitario.tracking.amplitude.tracker

import br.com.mitario.tracking.amplitude.event.args.AmplitudeEventArgs
import br.com.mitario.tracking.tracker.Tracker
import com.amplitude.api.Amplitude
import javax.inject.Inject
import org.json.JSONException

class AmplitudeTracker @Inject constructor(): Tracker<AmplitudeEventArgs> {

    @Throws(JSONException::class)
    override fun sendEvent(args: AmplitudeEventArgs) {
        // This goes through the SDK's shared default instance rather than an injected client.
        Amplitude.getInstance().logEvent(args.name, args.properties)
    }
}
