/*
 * App-opened event whose single Amplitude args carry an area code, which may be null.
 */
package br.com.mitario.tracking.event

import br.com.mitario.tracking.amplitude.event.args.AmplitudeAppOpenedArgs

class AppOpenedEvent(private val areaCode: String?) : Event {
    override val args = listOf(AmplitudeAppOpenedArgs(areaCode))
}
