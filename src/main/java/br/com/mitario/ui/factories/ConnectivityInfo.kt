package br.com.mitario.ui.factories

import android.content.Context
import br.com.mitario.R
import br.com.mitario.domain.manager.EasyConnectivityManager.ConnectivityType

class ConnectivityInfo(
		val newType: ConnectivityType,
		val context: Context
) {

    /**
     * Returns a nice formatted connectivity type.
     *
     * @return A string with the description for the connectivity
     */
    fun getFormattedType(): String?
            = when (newType) {
        // This when has no else branch, so a new ConnectivityType needs a string mapped here
        // before this compiles.
        ConnectivityType.INTERNET_ON -> context.getString(R.string.internet_found)
        ConnectivityType.INTERNET_OFF -> context.getString(R.string.internet_failure)
        ConnectivityType.GPS_ON -> context.getString(R.string.gps_found)
        ConnectivityType.GPS_OFF -> context.getString(R.string.gps_failure)
    }

}
