/*
 * Attaches device and location headers to each request. The headers getter builds a fresh map on
 * every read, so each request gets the current device values and reads the injected Location at
 * that time. The base HeadersInterceptor then applies the map.
 */
package br.com.mitario.data.net.retrofit.headers

import android.location.Location
import android.os.Build

import br.com.mitario.application.EasyApp
import br.com.mitario.core.geohash.GeoHash
import br.com.mitario.shared.Utils

import java.util.Locale

import javax.inject.Inject

class DefaultHeadersInterceptor @Inject constructor(
        private val latestLocation: Location
): HeadersInterceptor {

    /**
     * The fixed user-agent pair is put first, then the device and location entries are added into
     * the same map.
     */
    override val headers: Map<String, String>?
        get() = mutableMapOf(
                "User-Agent" to "ETDA-13.32.12.327",
                "X-User-Agent" to "ETDA-13.32.12.327"
        ).apply {
            putDeviceHeaders(this)
            putLocationHeaders(this, latestLocation)
        }

    private fun putDeviceHeaders(map: MutableMap<String, String>) {
        with(map) {
            put("X-OS", Build.VERSION.SDK_INT.toString())
            put("X-VENDOR", Build.MANUFACTURER)
            put("X-LANG", Locale.getDefault().toString())
            put("X-MODEL", Build.MODEL)
            put("X-imei", Utils.getIMEI(EasyApp.instance))
        }
    }

    private fun putLocationHeaders(map: MutableMap<String, String>, latestLocation: Location) {
        with(map) {
            val latitude = latestLocation.latitude
            val longitude = latestLocation.longitude
            // Locale.US keeps the decimal separator a dot, so the comma only splits the two
            // values; for example, -23.55052 and -46.633308 become "-23.550520,-46.633308".
            put("X-LOCATION", String.format(Locale.US, "%.6f,%.6f", latitude,
                    longitude))
            put("X-GEOHASH", GeoHash.encodeHash(latitude, longitude))
            // Unlike X-LOCATION, these use Double.toString with no fixed precision.
            put("X-LAT", latitude.toString())
            put("X-LNG", longitude.toString())
            put("X-ACCURACY", latestLocation.accuracy.toString())
            put("X-BEARING", latestLocation.bearing.toString())
            put("X-TIMESTAMP", latestLocation.time.toString())
        }
    }

}
