/*
 * Builds Waze's deep link. With a destination it passes the coordinates and asks Waze to start
 * navigating; without one it just opens the app. The address argument is not used.
 */
package br.com.mitario.shared.presentation.navigator

import android.content.Intent
import android.net.Uri
import com.google.android.gms.maps.model.LatLng

class WazeNavigator : Navigator {

    override fun getName() = "waze"

    override fun getIntent(destination: LatLng?, address: String?): Intent {
        val uri = if (destination != null) {
            "waze://?ll=${destination.latitude},${destination.longitude}&navigate=yes"
        } else {
            "waze://"
        }
        // No package is set, so any app registered for the waze scheme can resolve this intent.
        return Intent(Intent.ACTION_VIEW, Uri.parse(uri))
    }
}
