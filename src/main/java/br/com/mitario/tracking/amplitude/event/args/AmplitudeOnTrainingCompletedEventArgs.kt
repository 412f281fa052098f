/*
 * Describes the training-completed analytics event, reporting whether it was valid along with the
 * video length, time watched and percentage watched as properties.
 */
package br.com.mitario.tracking.amplitude.event.args

import org.json.JSONObject

data class AmplitudeOnTrainingCompletedEventArgs(
    private val valid: Boolean,
    private val videoLengthInSeconds: Int,
    private val videoWatchedInSeconds: Int,
    private val videoPercentageWatched: Int
) : AmplitudeEventArgs {

    override val name: String = "training_completed"

    /**
     * The percentage is passed in rather than derived from the two durations, so nothing here
     * checks that the three numbers agree.
     */
    override val properties: JSONObject get() = JSONObject().apply {
        put("valid", valid)
        put("video_length", videoLengthInSeconds)
        put("video_watched", videoWatchedInSeconds)
        put("percent_watched", videoPercentageWatched)
    }
}
