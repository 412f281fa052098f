/*
 * Formats messages that use printf-style arguments under the US locale and records the result as a
 * breadcrumb through Crashes. When formatting fails, the raw message is recorded instead.
 */
package br.com.mitario.core.data.logger

import android.content.Context
import android.os.Handler
import br.com.mitario.core.crashes.Crashes
import java.util.Locale
import kotlin.jvm.JvmStatic
import org.jetbrains.anko.toast

object Logger {

    private val TAG = Logger::class.java.simpleName

    @JvmStatic
    fun displayMessage(context: Context, message: String, vararg args: Any) {
    }

    @JvmStatic
    fun logMessage(message: String, vararg args: Any) {
        Crashes.breadcrumb(format(message, *args))
    }

    private fun showToast(context: Context, message: String, vararg args: Any) {
        Handler(context.mainLooper).post {
            val formatted = format(message, *args)
            context.toast("[Debug] $formatted")
        }
    }

    /**
     * With Locale.US, numbers format the same on every device: format("%.1f", 1.5) gives "1.5"
     * even where the device would write "1,5".
     */
    internal fun format(message: String, vararg args: Any): String =
                try {
                    // Use US-Locale always
                    String.format(Locale.US, message, *args)
                } catch (exception: Exception) {
                    // Any formatting exception returns the template unformatted instead of
                    // throwing, for example "%d" given a String.
                    message
                }
}
