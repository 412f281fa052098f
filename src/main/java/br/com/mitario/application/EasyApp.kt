package br.com.mitario.application

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Bundle
import br.com.mitario.R
import br.com.mitario.application.listeners.DebugEventListener
import br.com.mitario.application.listeners.RideEventListener
import br.com.mitario.application.listeners.RideOfferTrackingEventListener
import br.com.mitario.application.listeners.RideWalletEventListener
import br.com.mitario.application.listeners.SupportEventListener
import br.com.mitario.application.listeners.TextToSpeechEventListener
import br.com.mitario.application.services.BubbleService
import br.com.mitario.core.extensions.createNotificationChannel
import br.com.mitario.core.network.ssl.SSLSecurityProvider
import br.com.mitario.domain.manager.EasyConnectivityManager
import br.com.mitario.domain.manager.PushManager
import br.com.mitario.shared.application.di.component.DaggerAppComponent
import br.com.mitario.tracking.adjust.tracker.AdjustLifecycleCallbacks
import br.com.mitario.ui.splash.SplashActivity
import com.cydaza.hermes.domain.configuration.HermesClient
import com.cydaza.hermes.domain.configuration.HermesClientBuilder
import com.cydaza.hermes.firebase.chatprovider.FirebaseChatProvider
import dagger.android.AndroidInjector
import dagger.android.support.DaggerApplication
import de.greenrobot.event.EventBus

/**
 * The Application: builds the Dagger graph (DaggerApplication injects through it in onCreate)
 * and starts the app-wide parts before any screen opens.
 */
class EasyApp : DaggerApplication() {

    /**
     * Whether the driver API answers. DriverService and the lobby keep it current.
     */
    var hasInternetAccess = true

    /**
     * EasyConnectivityManager.GPS_ON, GPS_LOW_ACCURACY or GPS_OFF. DriverService keeps it current.
     */
    var gpsStatus = EasyConnectivityManager.GPS_ON

    /**
     * The passenger chat (rides with chat type "firebase"), on its own Firebase project.
     */
    lateinit var hermesClient: HermesClient
        private set

    override fun applicationInjector(): AndroidInjector<out DaggerApplication> =
        DaggerAppComponent.builder().create(this)

    override fun onCreate() {
        instance = this
        super.onCreate()

        // The channel that the services' and push notifications are posted on (API 26 and later).
        createNotificationChannel()
        SSLSecurityProvider.update(this)

        registerActivityLifecycleCallbacks(LogActivityLifecycleCallbacks())
        registerActivityLifecycleCallbacks(AdjustLifecycleCallbacks())
        registerActivityLifecycleCallbacks(BubbleLifecycleCallbacks())

        // The listeners stay registered on the bus for the life of the process.
        DebugEventListener()
        RideEventListener()
        RideOfferTrackingEventListener()
        EventBus.getDefault().register(RideWalletEventListener())
        SupportEventListener()
        TextToSpeechEventListener()

        PushManager.getInstance(this).init()

        hermesClient = HermesClientBuilder.build(
            FirebaseChatProvider(
                this,
                getString(R.string.hermes_firebase_api_key),
                HERMES_FIREBASE_APP_NAME,
                getString(R.string.hermes_firebase_application_id),
                getString(R.string.hermes_firebase_project_id),
                getString(R.string.hermes_firebase_storage_bucket)
            ),
            this,
            SplashActivity::class.java
        ) {
            notificationIconResource = R.drawable.app_notification
            notificationIconColorResource = R.color.yellow_easy_taxi
        }
    }

    /**
     * The floating bubble stands for the app while none of its screens is in front; BubbleService
     * itself stops unless a ride is on and it may draw over other apps.
     */
    private inner class BubbleLifecycleCallbacks : Application.ActivityLifecycleCallbacks {

        private var startedActivities = 0

        override fun onActivityStarted(activity: Activity) {
            if (startedActivities++ == 0) {
                stopService(Intent(this@EasyApp, BubbleService::class.java))
            }
        }

        override fun onActivityStopped(activity: Activity) {
            if (--startedActivities == 0 && !activity.isChangingConfigurations) {
                startService(Intent(this@EasyApp, BubbleService::class.java))
            }
        }

        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

        override fun onActivityResumed(activity: Activity) {}

        override fun onActivityPaused(activity: Activity) {}

        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

        override fun onActivityDestroyed(activity: Activity) {}
    }

    companion object {

        private const val HERMES_FIREBASE_APP_NAME = "hermes"

        @JvmStatic
        lateinit var instance: EasyApp
            private set
    }
}
