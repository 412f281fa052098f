/*
 * Describes a WhatsApp button click as an event with one args entry built from no data.
 */
package br.com.mitario.tracking.event

import br.com.mitario.tracking.amplitude.event.args.AmplitudeWhatsAppButtonClickedArgs

class WhatsAppButtonClickedEvent : Event {
    override val args: List<AmplitudeWhatsAppButtonClickedArgs> = listOf(AmplitudeWhatsAppButtonClickedArgs())
}
