package br.com.mitario.tracking.tracker

import br.com.mitario.tracking.adjust.event.args.AdjustEventArgs
import br.com.mitario.tracking.amplitude.event.args.AmplitudeEventArgs
import br.com.mitario.tracking.event.args.EventArgs
import javax.inject.Inject

class TrackerFactory @Inject constructor(
    private val adjustTracker: Tracker<AdjustEventArgs>,
    private val amplitudeTracker: Tracker<AmplitudeEventArgs>
) {

    /**
     * Hands the args to the backend of its kind; args of another kind go nowhere.
     */
    fun sendEvent(args: EventArgs) {
        if (args is AdjustEventArgs) {
            adjustTracker.sendEvent(args)
        }
        if (args is AmplitudeEventArgs) {
            amplitudeTracker.sendEvent(args)
        }
    }
}
