/*
 * Training-completion event that passes its four constructor values, in the same order, into one
 * args object.
 */
package br.com.mitario.tracking.event

import br.com.mitario.tracking.amplitude.event.args.AmplitudeOnTrainingCompletedEventArgs

data class OnTrainingCompletedEvent(
    private val `valid`: Boolean,
    private val videoLengthInSeconds: Int,
    private val videoWatchedInSeconds: Int,
    private val videoPercentageWatched: Int
) : Event {
    /**
     * Built once at construction. Because it is declared in the class body, it is left out of the
     * data class's generated equals and hashCode.
     */
    override val args = listOf(
        AmplitudeOnTrainingCompletedEventArgs(
            `valid`,
            videoLengthInSeconds,
            videoWatchedInSeconds,
            videoPercentageWatched
        )
    )
}
