/*
 * Documents-uploaded event that passes the upload's validity flag to its Amplitude args.
 */
package br.com.mitario.tracking.event

import br.com.mitario.tracking.amplitude.event.args.AmplitudeDocumentsUploadedArgs

class DocumentsUploadedEvent(private val valid: Boolean) : Event {
    override val args = listOf(AmplitudeDocumentsUploadedArgs(valid))
}
