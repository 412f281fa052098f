/*
 * Event with no fields whose args list always holds exactly one args object.
 */
package br.com.mitario.tracking.event

import br.com.mitario.tracking.amplitude.event.args.AmplitudeNavigationButtonClickedArgs

class NavigationButtonClickedEvent : Event {
    override val args = listOf(AmplitudeNavigationButtonClickedArgs())
}
