package com.cydaza.hermes.domain.configuration

import android.content.Context
import android.net.http.HttpResponseCache
import com.cydaza.hermes.domain.provider.ChatProvider
import java.io.File

/**
 * Allows to configure the [HermesClient].
 */
object HermesClientBuilder {

    /**
     * 10 × 1024 × 1024 = 10,485,760 bytes.
     */
    private const val HTTP_CACHE_SIZE = 10L * 1024 * 1024

    /**
     * Builds the [HermesClient].
     *
     * @param applyConfigurations To apply the specific configurations (theme, freeText enabled...).
     * @param chatProvider to initialize the HermesClient.
     * @param appLauncherActivity the main activity to launch the app when tap on the notification.
     */
    fun build(
        chatProvider: ChatProvider,
        context: Context,
        appLauncherActivity: Class<*>,
        applyConfigurations: (HermesConfiguration.() -> Unit) = {},
    ): HermesClient {
        val configuration = HermesConfiguration(
                chatProvider = chatProvider,
                appLauncherActivity = appLauncherActivity,
            )
            .apply(applyConfigurations)
        val client = HermesClient(configuration)

        // The cache is installed again on every build.
        initializeHttpCache(context)

        return client
    }

    fun initializeHttpCache(context: Context) {
        try {
            // Any install failure is ignored, so the client is still returned, just without an
            // HTTP response cache.
            HttpResponseCache.install(File(context.cacheDir, "http"), HTTP_CACHE_SIZE)
        } catch (e: Exception) {
        }
    }

}
