package br.com.mitario.shared.presentation.navigator

import android.content.Context
import android.content.Intent
import android.preference.PreferenceManager
import br.com.mitario.shared.data.preferences.PreferencesImpl
import com.google.android.gms.maps.model.LatLng

object NavigatorIntentFactory {

    /**
     * Gives the intent of the first preferred navigator that an installed app can open. The
     * preference (preferred_map_provider) is read from the default shared preferences.
     */
    @JvmStatic
    @JvmOverloads
    @Throws(UnavailableNavigatorException::class)
    fun resolveIntent(context: Context, destination: LatLng? = null, address: String? = null): Intent {
        val preferences = PreferencesImpl(PreferenceManager.getDefaultSharedPreferences(context))

        for (navigator in PreferredNavigators(preferences).navigators) {
            val intent = navigator.getIntent(destination, address)
            if (intent.resolveActivity(context.packageManager) != null) {
                return intent
            }
        }

        throw UnavailableNavigatorException("No app can open a navigation intent")
    }
}
