/*
 * Handles the install-referrer broadcast. For the "tappsi" source with a non-empty content value,
 * it tracks a driver through Amplitude, then hands the intent to the Adjust base receiver.
 */
package br.com.mitario.tracking

import android.content.Context
import android.content.Intent
import br.com.mitario.domain.InstallReferrerConverter
import br.com.mitario.tracking.old.AmplitudeTracking
import com.adjust.sdk.AdjustReferrerReceiver

class AppInstallReceiver : AdjustReferrerReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        // With no referrer extra, nothing runs, not even the base receiver. The custom handling
        // always runs before the base class sees the intent.
        intent.getStringExtra("referrer")?.let {
            handleReferrer(it)
            super.onReceive(context, intent)
        }
    }

    private fun handleReferrer(rawReferrer: String) {
        val referrer = try {
            InstallReferrerConverter.fromString(rawReferrer)
        } catch (e: Exception) {
            // A referrer that fails to parse is dropped without a trace, but onReceive still
            // passes the intent on.
            return
        }

        when (referrer.source) {
            "tappsi" -> {
                referrer.content?.let { calcode ->
                    if (calcode.isNotEmpty()) {
                        AmplitudeTracking.trackTappsiDriver(
                            calcode,
                            referrer.medium
                        )
                    }
                }
            }
        }
    }

}
