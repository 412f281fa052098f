package br.com.mitario.shared.presentation.navigator

import android.content.Intent
import android.net.Uri
import com.google.android.gms.maps.model.LatLng

/**
 * A plain geo: link, which any installed maps app can open. The address labels the point.
 */
class GeoNavigator : Navigator {

    override fun getName() = "geo"

    override fun getIntent(destination: LatLng?, address: String?): Intent {
        val uri = if (destination != null) {
            val point = "${destination.latitude},${destination.longitude}"
            val label = if (address.isNullOrEmpty()) "" else "(${Uri.encode(address)})"
            "geo:$point?q=$point$label"
        } else {
            "geo:0,0"
        }
        return Intent(Intent.ACTION_VIEW, Uri.parse(uri))
    }
}
