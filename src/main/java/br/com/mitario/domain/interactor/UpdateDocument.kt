/*
 * Updates a document through DocumentRepository, passing its non-null id with the file type and
 * driver id.
 */
package br.com.mitario.domain.interactor

import br.com.mitario.domain.Document
import br.com.mitario.domain.repository.DocumentRepository

import io.reactivex.Completable

import javax.inject.Inject

class UpdateDocument @Inject constructor(
        private val documentRepository: DocumentRepository
) {

    fun execute(fileType: String, driverId: String, document: Document): Completable = when(document.id) {
        // This throws at call time, before any Completable exists, unlike an error emitted on
        // subscribe.
        null -> throw IllegalArgumentException("Document id must not be null")
        else -> documentRepository.updateDocument(document.id!!, fileType, driverId, document)
    }
}
