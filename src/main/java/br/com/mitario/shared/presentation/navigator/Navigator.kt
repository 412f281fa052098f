package br.com.mitario.shared.presentation.navigator

import android.content.Intent
import com.google.android.gms.maps.model.LatLng

/**
 * An app that drives the driver to a place. The name is what the map provider preference stores.
 */
interface Navigator {

    fun getName(): String

    /**
     * Opens the app heading to the destination, or just opens it when there is none.
     */
    fun getIntent(destination: LatLng?, address: String?): Intent
}
