/*
 * Routes a parsed link by its path, and every branch ends by asking the view to open the splash
 * screen. The Tappsi path first reports a driver event to Amplitude using the link's query
 * parameters, so tracking happens before navigation.
 */
package br.com.mitario.ui.deeplink

import br.com.mitario.domain.DeepLink
import br.com.mitario.tracking.old.AmplitudeTracking

class DeepLinkPresenter(val view: DeepLinkContract.View) : DeepLinkContract.Presenter {

    override fun onCreateView(deepLink: DeepLink) {
        when (deepLink.path) {
            DeepLink.Path.HOME -> homeLinkHandler()
            // Any path other than HOME or TAPPSI falls to the default handler.
            DeepLink.Path.TAPPSI -> tappsiLinkHandler(deepLink.queries)
            else -> defaultLinkHandler()
        }
    }

    private fun homeLinkHandler() {
        view.startSplashScreen()
    }

    private fun tappsiLinkHandler(parameters: Map<String, String>) {
        trackTappsiDriver(parameters)
        view.startSplashScreen()
    }

    private fun defaultLinkHandler() {
        view.startSplashScreen()
    }

    // Only tracks when the link carries a non-empty Tappsi id
    private fun trackTappsiDriver(parameters: Map<String, String>) {
        val tappsiId = parameters["tappsi_id"]
        // The device id may be absent; in that case it is passed on as null.
        val amplitudeDeviceId = parameters["amplitude_device_id"]
        if (tappsiId != null && tappsiId.isNotEmpty()) {
            AmplitudeTracking.trackTappsiDriver(tappsiId, amplitudeDeviceId)
        }
    }
}
