/*
 * Stores the user's chosen navigation app as a readable and writable setting.
 */
package br.com.mitario.shared.data.preferences

import br.com.mitario.shared.presentation.navigator.Navigator

interface Preferences {
	var navigator: Navigator
}
