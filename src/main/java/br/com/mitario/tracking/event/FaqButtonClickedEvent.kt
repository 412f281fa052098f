/*
 * FAQ-button-clicked event with one Amplitude args object and no data.
 */
package br.com.mitario.tracking.event

import br.com.mitario.tracking.amplitude.event.args.AmplitudeFaqButtonClickedArgs

class FaqButtonClickedEvent : Event {
    override val args = listOf(AmplitudeFaqButtonClickedArgs())
}
