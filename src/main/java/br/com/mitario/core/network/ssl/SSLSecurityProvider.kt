/*
 * Asks Google Play services to install or update the security provider, reporting any exception to
 * Crashes.ouch instead of throwing.
 */
package br.com.mitario.core.network.ssl

import android.content.Context
import br.com.mitario.core.crashes.Crashes
import com.google.android.gms.security.ProviderInstaller

object SSLSecurityProvider {

    fun update(context: Context) {
        try {
            ProviderInstaller.installIfNeeded(context)
        } catch (exception: Exception) {
            Crashes.ouch(exception)
        }
    }
}
