/*
 * Passes the file type, driver id and document straight to the document repository and returns its
 * Single of the created document unchanged.
 */
package br.com.mitario.domain.interactor

import br.com.mitario.domain.Document
import br.com.mitario.domain.repository.DocumentRepository

import io.reactivex.Single

import javax.inject.Inject

class CreateDocument @Inject constructor(
    private val documentRepository: DocumentRepository
) {
    fun execute(fileType: String, driverId: String, document: Document): Single<Document> =
        documentRepository.createDocument(fileType, driverId, document)
}
