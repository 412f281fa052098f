/*
 * Detects when the driver stays in roughly the same place for a configured time. It listens for
 * LocationReceivedEvent on the main thread and compares each location with the previous one. When
 * they are near it starts a one-shot CountDownTimer, and when they are not it drops the running
 * one. When the timer finishes, it posts NoMovementEvent if the app is in the foreground.
 * Otherwise it sets a preference flag and launches the app.
 */
package br.com.mitario.application.services

import android.app.ActivityManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.location.Location
import android.os.CountDownTimer
import br.com.mitario.core.extensions.isNear
import br.com.mitario.data.bus.events.ride.NoMovementEvent
import br.com.mitario.data.preferences.Preferences
import br.com.mitario.ui.location.LocationReceivedEvent
import de.greenrobot.event.EventBus

class NoMovementService : Service() {

    var noMovementTimer: CountDownTimer? = null
    /**
     * Set from the start intent. It stays 0 when the extra is absent and keeps its last value when
     * the service is restarted with a null intent.
     */
    var noMovementTimeLimitInMillis: Long = 0

    private var hasNotMovedEnough = true
    private var noMovementCountdownStarted: Boolean = false
    private var latestStoppedLocation: Location? = null

    override fun onCreate() {
        EventBus.getDefault().register(this)
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        intent?.apply { noMovementTimeLimitInMillis = intent.getLongExtra(EXTRA_TIME_LIMIT_IN_MILLIS, 0) }
        return super.onStartCommand(intent, flags, startId)
    }

    override fun onBind(intent: Intent?) = null

    fun onEventMainThread(locationReceivedEvent: LocationReceivedEvent) {

        val currentLocation = locationReceivedEvent.location

        // The first location only seeds latestStoppedLocation, so comparisons begin with the
        // second.
        latestStoppedLocation?.let { lastLocation ->

            currentLocation?.let {
                hasNotMovedEnough = it.isNear(lastLocation)
                // A non-null timer means a countdown is running, since the field is nulled both on
                // cancel and on finish.
                noMovementCountdownStarted = noMovementTimer != null

                when {
                    hasNotMovedEnough && !noMovementCountdownStarted -> noMovementTimer = startCountDownTimer()
                    noMovementCountdownStarted && !hasNotMovedEnough -> {
                        noMovementTimer?.cancel()
                        clearDriverStoppedTimer()
                    }
                }
            }
        }

        latestStoppedLocation = currentLocation
    }

    private fun startCountDownTimer(): CountDownTimer {
        // The interval equals the total, so onTick does nothing useful and onFinish fires once
        // after the limit.
        return object : CountDownTimer(noMovementTimeLimitInMillis, noMovementTimeLimitInMillis) {
            override fun onTick(millisUntilFinished: Long) {
            }

            override fun onFinish() {

                if (noMovementTimeLimitInMillis <= 0) {
                    noMovementTimer?.cancel()
                } else {
                    when {
                        appInForeground(this@NoMovementService) -> EventBus.getDefault().post(NoMovementEvent())
                        else -> {
                            Preferences(this@NoMovementService).needToShowNoMovementDialog = true
                            val launchIntent: Intent? = packageManager.getLaunchIntentForPackage(this@NoMovementService.packageName)
                            this@NoMovementService.startActivity(launchIntent)
                        }
                    }
                    // Nulling the timer lets the next near location start a new countdown.
                    clearDriverStoppedTimer()
                }
            }
        }.start()
    }

    private fun clearDriverStoppedTimer() {
        noMovementTimer = null
    }

    override fun onDestroy() {
        noMovementTimer?.cancel()
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    fun appInForeground(context: Context): Boolean {

        val am = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val runningProcesses: List<ActivityManager.RunningAppProcessInfo>? = am.runningAppProcesses

        // Only IMPORTANCE_FOREGROUND for this package counts, and a null process list returns
        // false.
        runningProcesses?.forEach {

            if (it.processName == context.packageName) {
                when (it.importance) {
                    ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND -> return true
                }
            }
        }
        return false
    }

    companion object {
        const val EXTRA_TIME_LIMIT_IN_MILLIS: String = "br.com.mitario.extra.TIME_LIMIT"
    }
}
