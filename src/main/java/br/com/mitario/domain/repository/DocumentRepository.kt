/*
 * Declares the document operations the domain layer needs: creating a driver's document, updating
 * an existing one by its id, and fetching the documents for a named screen.
 */
package br.com.mitario.domain.repository

import br.com.mitario.data.net.okhttp.document.AreaDocumentsResult
import br.com.mitario.domain.Document
import io.reactivex.Completable
import io.reactivex.Single

interface DocumentRepository {

    fun createDocument(fileType: String, driverId: String, document: Document): Single<Document>

    fun updateDocument(documentId: String, fileType: String, driverId: String, document: Document): Completable

    fun retrieveAreaDocuments(screenName: String): Single<AreaDocumentsResult>
}
