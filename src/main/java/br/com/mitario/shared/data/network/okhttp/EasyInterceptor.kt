/*
 * OkHttp interceptor that copies each outgoing request and adds headers describing the client: a
 * fixed user agent, the latest tracked location in several forms, the current area code, the
 * driver's access token, and device and locale details. It reads global state (the location
 * service, AppState and DriverManager) at call time, so each request carries whatever those hold
 * when it is sent. Optional headers are skipped when their source is missing or empty.
 */
package br.com.mitario.shared.data.network.okhttp

import android.os.Build
import br.com.mitario.application.AppState
import br.com.mitario.application.EasyApp
import br.com.mitario.core.geohash.GeoHash
import br.com.mitario.core.utils.StringUtils
import br.com.mitario.domain.manager.DriverManager
import br.com.mitario.shared.Utils
import br.com.mitario.ui.location.LocationTrackingService
import java.io.IOException
import java.util.Locale
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

class EasyInterceptor : Interceptor {

	@Throws(IOException::class)
	override fun intercept(chain: Interceptor.Chain?): Response? {
		val request = chain?.request()
		val builder: Request.Builder? = request?.newBuilder()

		builder?.addHeader(HEADER_USER_AGENT, "ETCA-13.32.12.327")

		LocationTrackingService.getLatestLocation()?.let {
			val latitude = it.latitude
			val longitude = it.longitude
			// Locale.US keeps a dot as the decimal separator whatever the device locale is. For
			// example, latitude -23.5505199 and longitude -46.6333094 give
			// "-23.550520,-46.633309".
			val coordinate = String.format(Locale.US, "%.6f,%.6f", latitude, longitude)
			builder?.addHeader(HEADER_LOCATION, coordinate)
					?.addHeader(HEADER_GEOHASH, GeoHash.encodeHash(latitude, longitude))
					?.addHeader(HEADER_LAT, latitude.toString())
					?.addHeader(HEADER_LNG, longitude.toString())
					?.addHeader(HEADER_ACCURACY, it.accuracy.toString())
					?.addHeader(HEADER_BEARING, it.bearing.toString())
					?.addHeader(HEADER_TIMESTAMP, it.time.toString())
		}

		AppState.getInstance().area?.let {
			val areaCode = it.areaCode
			// A null or empty area code adds no header, rather than an empty one.
			if (!areaCode.isNullOrEmpty()) {
				builder?.addHeader(HEADER_AREA, areaCode)
			}
		}

		val accessToken = DriverManager.getInstance().token
		if (StringUtils.isNotEmpty(accessToken)) {
			builder?.addHeader(HEADER_ET, accessToken)
		}

		builder?.addHeader(HEADER_OS, Build.VERSION.SDK_INT.toString())
		builder?.addHeader(HEADER_VENDOR, Build.MANUFACTURER)
		builder?.addHeader(HEADER_LANG, Locale.getDefault().toString())
		builder?.addHeader(HEADER_MODEL, Build.MODEL)
		builder?.addHeader(HEADER_IMEI, Utils.getIMEI(EasyApp.instance))

		// The request is rebuilt from the builder so that the added headers reach the next
		// interceptor or the network.
		return chain?.proceed(builder!!.build())
	}

	companion object {
		private val HEADER_USER_AGENT = "User-Agent"
		private val HEADER_LOCATION = "X-LOCATION"
		private val HEADER_GEOHASH = "X-GEOHASH"
		private val HEADER_LAT = "X-LAT"
		private val HEADER_LNG = "X-LNG"
		private val HEADER_ACCURACY = "X-ACCURACY"
		private val HEADER_BEARING = "X-BEARING"
		private val HEADER_TIMESTAMP = "X-TIMESTAMP"
		private val HEADER_AREA = "X-AREA"
		private val HEADER_ET = "X-ET"
		private val HEADER_OS = "X-OS"
		private val HEADER_VENDOR = "X-VENDOR"
		private val HEADER_LANG = "X-LANG"
		private val HEADER_MODEL = "X-MODEL"
		private val HEADER_IMEI = "X-IMEI"
	}
}
