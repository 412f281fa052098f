/*
 * Plays a training video in an embedded YouTube player, shows the sign-up step indicator and acts
 * as the view for the training presenter. onCreate gets the presenter and asks it to load the
 * training and the step. When the training loads, the presenter stores it here through setTraining
 * and only then asks for player initialization, so the video id is already known when
 * onInitializationSuccess cues it. A player listener records when the video ends. The send button
 * reports that flag and the playback position to the tracker, then asks the presenter to mark the
 * pre-sign-up step done.
 */
package br.com.mitario.ui.training

import android.app.ProgressDialog
import android.os.Bundle
import android.widget.Toast

import br.com.mitario.R
import br.com.mitario.core.extensions.presentation.dismissQuietly
import br.com.mitario.data.entity.Training
import br.com.mitario.tracking.event.OnTrainingCompletedEvent
import br.com.mitario.ui.di.TrackerInjector
import br.com.mitario.ui.di.TrainingInjector

import butterknife.ButterKnife
import butterknife.OnClick

import com.badoualy.stepperindicator.StepperIndicator
import com.google.android.youtube.player.YouTubeBaseActivity
import com.google.android.youtube.player.YouTubeInitializationResult
import com.google.android.youtube.player.YouTubePlayer
import com.google.android.youtube.player.YouTubePlayerView

import java.util.concurrent.TimeUnit

class TrainingActivity : YouTubeBaseActivity(), TrainingContract.View,
    YouTubePlayer.OnInitializedListener {

    /**
     * Assigned in onCreate before the load calls, so every later presenter call finds it set.
     */
    private lateinit var presenter: TrainingContract.Presenter

    /**
     * Built on the first showProgress and reused, so repeated calls show one dialog instead of
     * stacking new ones.
     */
    private var waitingDialog: ProgressDialog? = null

    private var training: Training? = null
    /**
     * Set only by the player listener and never cleared, so it stays true even if the video is
     * replayed.
     */
    private var videoEnded: Boolean = false
    /**
     * Stays null until initialization succeeds; until then the tracking event reports zero for
     * duration, seen time and percentage.
     */
    private var player: YouTubePlayer? = null


    override fun onCreate(saveState: Bundle?) {
        super.onCreate(saveState)
        setContentView(R.layout.activity_training)

        ButterKnife.bind(this)

        presenter = TrainingInjector.providePresenter(this)

        // loadTraining comes first because its success callback is what triggers
        // initializeYouTubePlayer.
        presenter.loadTraining()
        presenter.loadStep()
    }

    /**
     * The presenter calls this only when the driver has at least two sign-up steps, so the
     * indicator is never set for a single step.
     */
    override fun setStepIndicator(totalSignUpSteps: Int, actualSignUpStepNumber: Int) {
        findViewById<StepperIndicator>(R.id.step_indicator).stepCount = totalSignUpSteps
        findViewById<StepperIndicator>(R.id.step_indicator).currentStep = actualSignUpStepNumber
    }

    override fun onInitializationSuccess(
        provider: YouTubePlayer.Provider, player: YouTubePlayer, wasRestored: Boolean) {
        // Kept so the send button can read duration and position when it builds the tracking
        // event.
        this.player = player
        player.setPlayerStateChangeListener(object : YouTubePlayer.PlayerStateChangeListener {
            override fun onVideoEnded() {
                videoEnded = true
            }

            override fun onAdStarted() {
            }

            override fun onLoading() {
            }

            override fun onVideoStarted() {}

            override fun onLoaded(videoId: String) {
            }

            override fun onError(errorReason: YouTubePlayer.ErrorReason) {}

        })

        // A restored player keeps its own video and position, so cueing again would reset it;
        // cueVideo loads the video without starting playback.
        if (!wasRestored && training?.videoId != null) {
            player.cueVideo(training?.videoId)
        }
    }

    override fun setTraining(training: Training) {
        this.training = training
    }

    override fun initializeYouTubePlayer() {
        findViewById<YouTubePlayerView>(R.id.youtube_player_view_training)
            .initialize(API_KEY, this)
    }

    override fun onInitializationFailure(provider: YouTubePlayer.Provider, youTubeInitializationResult: YouTubeInitializationResult) {}

    override fun close() {
        finish()
    }

    override fun hideProgress() {
        waitingDialog.dismissQuietly()
    }

    override fun showToast(message: Int) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
    }

    override fun showProgress() {
        if (waitingDialog == null) {
            waitingDialog = ProgressDialog(this)
            waitingDialog?.setCancelable(false)
            waitingDialog?.setMessage(getString(R.string.load_diagnose))
        }

        // The dialog may already be visible from an earlier call, so show is skipped in that case.
        if (waitingDialog != null && !waitingDialog!!.isShowing) {
            waitingDialog!!.show()
        }
    }

    @OnClick(R.id.btSend)
    fun onButtonSendClick() {
        // Tracking runs before the presenter call so the event captures the position at the moment
        // of the click.
        trackOnTrainingCompletedEvent()
        presenter.setPreSignUpOnDriver()
    }

    /**
     * Example: a duration of 200000 ms becomes 200 s and a position of 50000 ms becomes 50 s, so
     * 50 / 200 * 100 gives 25 percent watched.
     */
    private fun trackOnTrainingCompletedEvent() {
        var duration = 0
        var seen = 0
        var videoPercentWatched = 0

        if (player != null) {

            duration =
                    TimeUnit.MILLISECONDS.toSeconds(player!!.durationMillis.toLong()).toInt()
            seen =
                    TimeUnit.MILLISECONDS.toSeconds(player!!.currentTimeMillis.toLong()).toInt()
            videoPercentWatched =
                    Math.round(seen.toFloat() / duration.toFloat() * TOTAL_PERCENT)

        }
        TrackerInjector.provideEasyTracker(this).send(
            OnTrainingCompletedEvent(videoEnded, duration, seen, videoPercentWatched)
        )
    }

    companion object {

        private const val API_KEY = "YOUR_YOUTUBE_API_KEY"
        private const val TOTAL_PERCENT = 100
    }
}
