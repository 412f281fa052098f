/*
 * Event carrying the document type string whose expiration date changed, set once in the
 * constructor.
 */
package br.com.mitario.events.document;

public class ExpirationDateChangedEvent {

    private String mDocumentType;

    public ExpirationDateChangedEvent(String documentType) {
        mDocumentType = documentType;
    }

    public String getDocumentType() {
        return mDocumentType;
    }
}
