package br.com.mitario.core.network

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import br.com.mitario.core.extensions.ContextUtils
import com.stealthcopter.networktools.Ping
import io.reactivex.Single
import java.net.UnknownHostException
import javax.inject.Inject

private const val GOOGLE_ADDRESS = "8.8.8.8"
/**
 * Ping timeout in milliseconds.
 */
private const val TIMEOUT = 3000

class Connection @Inject
constructor(context: Context) {

    private val connectivityManager: ConnectivityManager = ContextUtils.getConnectivityManager(context)

    /**
     * This method wraps device's connection validation using an asynchronous approach.
     * Uses RxJava 2.
     *
     * @return Returns a Single. True for a networking available or false otherwise.
     */
    fun hasInternetConnection(): Single<Boolean> {
        return Single.create { emitter ->
            try {
                val networkInfo = waitForUnblockedNetworkInfo()
                if (networkInfo == null || !networkInfo.isConnectedOrConnecting) {
                    throw IllegalStateException("No valid network info is available")
                }
                // An active network may still lack internet, so reachability is confirmed by
                // pinging.
                emitter.onSuccess(isConnected())
            } catch (exception: Exception) {
                // Any failure, including no network or a failed ping, is reported as false, so the
                // Single never errors.
                emitter.onSuccess(false)
            }
        }
    }

    @Throws(UnknownHostException::class)
    private fun isConnected(): Boolean {
        val pingResult = Ping.onAddress(GOOGLE_ADDRESS)
                .setTimeOutMillis(TIMEOUT)
                .doPing()
        return pingResult.isReachable
    }

    private fun waitForUnblockedNetworkInfo(): NetworkInfo? {
        var networkInfo: NetworkInfo? = connectivityManager.activeNetworkInfo
        if (networkInfo != null) {
            // Polls until the state leaves BLOCKED; if the re-read returns null, the !! throws and
            // the caller emits false.
            while (networkInfo!!.detailedState == NetworkInfo.DetailedState.BLOCKED) {
                networkInfo = connectivityManager.activeNetworkInfo
            }
            return networkInfo
        }
        return networkInfo
    }
}
