package br.com.mitario.shared.presentation.navigator

import br.com.mitario.shared.data.preferences.Preferences
import javax.inject.Inject

class PreferredNavigators @Inject constructor(private val preferences: Preferences) {

    /**
     * The driver's chosen navigator first, then the plain geo link that any maps app opens.
     */
    val navigators: List<Navigator>
        get() = listOf(preferences.navigator, GeoNavigator()).distinctBy { it.getName() }
}
