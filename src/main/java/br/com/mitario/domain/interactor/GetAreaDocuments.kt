/*
 * Fetches the documents for the service-station screen and turns them into an Output that holds
 * each document's name, in the map's value order.
 */
package br.com.mitario.domain.interactor

import br.com.mitario.domain.Document
import br.com.mitario.domain.repository.DocumentRepository

import io.reactivex.Single

class GetAreaDocuments(
    private val repository: DocumentRepository
) {

    fun execute(): Single<Output> {
        return repository.retrieveAreaDocuments(Document.Screen.SERVICE_STATION.value)
                .map { result ->
                    val documents = result.documents
                    // Throwing inside map turns an empty documents map into an error emission for
                    // subscribers.
                    require(documents.isNotEmpty()) { "Document list must not be empty" }
                    Output(documents.values.map { it.documentName })
                }
    }

    data class Output(val areaDocuments: List<String>)
}
