/*
 * Assembles an EasyTracker whose TrackerFactory holds an Adjust tracker built from the context and
 * an Amplitude tracker that needs none. Each call builds new trackers and a new factory.
 */
package br.com.mitario.ui.di

import android.content.Context

import br.com.mitario.tracking.EasyTracker
import br.com.mitario.tracking.adjust.event.args.AdjustEventArgs
import br.com.mitario.tracking.adjust.tracker.AdjustTracker
import br.com.mitario.tracking.amplitude.event.args.AmplitudeEventArgs
import br.com.mitario.tracking.amplitude.tracker.AmplitudeTracker
import br.com.mitario.tracking.tracker.Tracker
import br.com.mitario.tracking.tracker.TrackerFactory

object TrackerInjector {

    @JvmStatic fun provideEasyTracker(context: Context): EasyTracker {
        return EasyTracker(
            trackerFactory = TrackerFactory(
                adjustTracker = provideAdjustTracker(context),
                amplitudeTracker = provideAmplitudeTracker()))
    }

    /**
     * Returned as Tracker of AmplitudeEventArgs, so the factory depends only on the shared
     * interface, not on the concrete class.
     */
    @JvmStatic private fun provideAmplitudeTracker(): Tracker<AmplitudeEventArgs> {
        return AmplitudeTracker()
    }

    @JvmStatic private fun provideAdjustTracker(context: Context): Tracker<AdjustEventArgs> {
        return AdjustTracker(context)
    }
}
