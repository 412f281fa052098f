/*
 * Event carrying one document type string, fixed at construction and read through its getter.
 */
package br.com.mitario.events.document;

public class DocumentSelectedEvent {

    private String mDocumentType;

    public DocumentSelectedEvent(String documentType) {
        mDocumentType = documentType;
    }

    public String getDocumentType() {
        return mDocumentType;
    }
}
