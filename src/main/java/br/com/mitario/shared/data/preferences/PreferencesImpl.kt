/*
 * Keeps the preferred navigator in SharedPreferences by its name and rebuilds a navigator object
 * from that name on each read.
 */
package br.com.mitario.shared.data.preferences

import android.content.SharedPreferences
import br.com.mitario.shared.presentation.navigator.GeoNavigator
import br.com.mitario.shared.presentation.navigator.GoogleMapsNavigator
import br.com.mitario.shared.presentation.navigator.Navigator
import br.com.mitario.shared.presentation.navigator.WazeNavigator
import javax.inject.Inject

class PreferencesImpl @Inject constructor(private val preferences: SharedPreferences): Preferences {
	override var navigator: Navigator
		get() = when (preferences.getString(PREF_MAP_PROVIDER, WazeNavigator().getName())) {
			WazeNavigator().getName() -> WazeNavigator()
			GoogleMapsNavigator().getName() -> GoogleMapsNavigator()
			else -> GeoNavigator()
		}
		set(value) {
			// apply() updates memory at once and writes to disk in the background.
			preferences.edit().putString(PREF_MAP_PROVIDER, value.getName()).apply()
		}

	companion object {
		private val PREF_MAP_PROVIDER = "preferred_map_provider"
	}
}
