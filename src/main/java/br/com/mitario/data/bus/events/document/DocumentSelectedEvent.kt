/*
 * Carries one document type string as its only payload.
 */
package br.com.mitario.data.bus.events.document

class DocumentSelectedEvent(val documentType: String)
