/*
 * Holds only a document type string, so no date value travels with it.
 */
package br.com.mitario.data.bus.events.document

class ExpirationDateChangedEvent(val documentType: String)
