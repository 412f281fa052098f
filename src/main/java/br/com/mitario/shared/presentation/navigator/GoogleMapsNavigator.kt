/*
 * Builds the intent that opens Google Maps, with one URI for a known destination and another for
 * none. The intent is pinned to the Maps package, so NavigatorIntentFactory's resolveActivity
 * check passes only when that app is installed.
 */
package br.com.mitario.shared.presentation.navigator

import android.content.Intent
import android.net.Uri
import com.google.android.gms.maps.model.LatLng

class GoogleMapsNavigator : Navigator {

    override fun getName() = "google"

    /**
     * With a destination Google Maps starts turn-by-turn navigation; without one it opens the map.
     */
    override fun getIntent(destination: LatLng?, address: String?): Intent {
        val uri = if (destination != null) {
            "google.navigation:q=${destination.latitude},${destination.longitude}"
        } else {
            "geo:0,0"
        }
        // setPackage limits resolution to Google Maps; without it, any maps app could answer the
        // geo:0,0 fallback and this navigator would look available when Maps is absent.
        return Intent(Intent.ACTION_VIEW, Uri.parse(uri)).setPackage(GOOGLE_MAPS_PACKAGE)
    }

    companion object {
        private const val GOOGLE_MAPS_PACKAGE = "com.google.android.apps.maps"
    }
}
