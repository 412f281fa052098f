/*
 * Alerts the driver on a background thread with either a sound or a vibration, picked from the
 * ringer mode when run starts. The sound path raises the music stream to its maximum, plays the
 * resource, and on completion tries to restore the earlier level. setVolume and releaseVolume
 * share volumeToRelease and maxVolume for this.
 */
package br.com.mitario.ui.ride.soundalert

import android.content.Context
import android.media.AudioManager
import android.media.MediaPlayer
import android.os.Vibrator

import br.com.mitario.R
import br.com.mitario.data.preferences.SettingsUtils

private const val DOT_TIME_IN_MILLIS = 300L
private const val DASH_TIME_IN_MILLIS = 600L
private const val SHORT_GAP_TIME_IN_MILLIS = 400L
private const val MEDIUM_GAP_TIME_IN_MILLIS = 800L
private const val LONG_GAP_TIME_IN_MILLIS = 1_200L

/**
 * soundResourceId is open so a subclass can supply another raw resource. As a Thread, each
 * instance can be started only once.
 */
open class RideSoundAlert @JvmOverloads constructor(
        context: Context,
        protected open val soundResourceId: Int = R.raw.ride_offer
) : Thread() {
    private val context: Context = context.applicationContext

    // Three dots, three dashes, three dots (SOS in Morse code)
    private val pattern = longArrayOf(
            0L, DOT_TIME_IN_MILLIS, SHORT_GAP_TIME_IN_MILLIS, DOT_TIME_IN_MILLIS, SHORT_GAP_TIME_IN_MILLIS, DOT_TIME_IN_MILLIS,
            SHORT_GAP_TIME_IN_MILLIS, DASH_TIME_IN_MILLIS, SHORT_GAP_TIME_IN_MILLIS, DASH_TIME_IN_MILLIS, SHORT_GAP_TIME_IN_MILLIS, DASH_TIME_IN_MILLIS,
            MEDIUM_GAP_TIME_IN_MILLIS, DOT_TIME_IN_MILLIS, SHORT_GAP_TIME_IN_MILLIS, DOT_TIME_IN_MILLIS, SHORT_GAP_TIME_IN_MILLIS, DOT_TIME_IN_MILLIS,
            LONG_GAP_TIME_IN_MILLIS
    )

    private val audioManager: AudioManager = this.context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
    private val vibrator: Vibrator = this.context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
    private val maxVolume: Int = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)

    private var volumeToRelease = 0

    override fun run() {

        when (audioManager.ringerMode) {
            AudioManager.RINGER_MODE_SILENT,
            AudioManager.RINGER_MODE_VIBRATE ->
                vibrate()
            else ->
                playSound()
        }
    }

    private fun vibrate() {
        if (!SettingsUtils.canVibrate(context)) return

        // Android reads the array as alternating off and on durations, starting with off, so the
        // leading 0 starts at once. The -1 plays it one time without repeating.
        vibrator.vibrate(pattern, -1)
    }

    private fun playSound() {
        setVolume()

        MediaPlayer.create(context, soundResourceId).apply {
            setOnCompletionListener { player ->
                player.release()

                releaseVolume()
            }
            start()
        }
    }

    private fun setVolume() {
        // Skipped when the setting check returns true or a wired headset is on, leaving
        // volumeToRelease untouched.
        if (SettingsUtils.canControlVolume(context) || audioManager.isWiredHeadsetOn) return

        volumeToRelease = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)

        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, maxVolume, 0)
    }

    private fun releaseVolume() {
        if (SettingsUtils.canControlVolume(context) || audioManager.isWiredHeadsetOn) return

        // Restores only if the stream is still at maximum, so a level the user picked during
        // playback is kept.
        if (audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) == maxVolume) {
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volumeToRelease, 0)
        }
    }
}
