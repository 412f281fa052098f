/*
 * Registers the Amplitude and Adjust trackers under Tracker types parameterized by their
 * event-args classes. The differing type arguments make them two separate bindings with no
 * qualifier needed. EasyTracker is built from a TrackerFactory supplied elsewhere in the graph.
 */
package br.com.mitario.ui.di.module

import android.content.Context

import br.com.mitario.tracking.EasyTracker
import br.com.mitario.tracking.adjust.event.args.AdjustEventArgs
import br.com.mitario.tracking.adjust.tracker.AdjustTracker
import br.com.mitario.tracking.amplitude.event.args.AmplitudeEventArgs
import br.com.mitario.tracking.amplitude.tracker.AmplitudeTracker
import br.com.mitario.tracking.tracker.Tracker
import br.com.mitario.tracking.tracker.TrackerFactory

import dagger.Module
import dagger.Provides
import dagger.Reusable

@Module
class TrackerModule {

    @Provides
    @Reusable
    fun providesAmplitudeTracker(): Tracker<AmplitudeEventArgs> = AmplitudeTracker()

    /**
     * Only the Adjust tracker needs the Context.
     */
    @Provides
    @Reusable
    fun providesAdjustTracker(context: Context): Tracker<AdjustEventArgs> = AdjustTracker(context)

    @Provides
    @Reusable
    fun providesEasyTracker(trackerFactory: TrackerFactory): EasyTracker = EasyTracker(trackerFactory)
}
