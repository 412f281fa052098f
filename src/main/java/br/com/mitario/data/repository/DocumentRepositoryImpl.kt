/*
 * Uploads driver documents through the uploader service and reads area document lists through a
 * callback endpoint. Create and update build the same request body. Each signs it with an HMAC
 * over the current epoch seconds, the version id and the body's JSON, and sends the signature and
 * the timestamp along with the body. Create copies the returned url and id back onto the document
 * it was given.
 */
package br.com.mitario.data.repository

import br.com.mitario.data.entity.retrofit.DocumentEntity
import br.com.mitario.data.entity.retrofit.converter.DocumentConverter
import br.com.mitario.data.net.okhttp.EndpointCallback
import br.com.mitario.data.net.okhttp.document.AreaDocumentsResult
import br.com.mitario.data.net.okhttp.document.DocumentEndpoint
import br.com.mitario.data.net.okhttp.document.HashUtils
import br.com.mitario.data.net.retrofit.UploaderService
import br.com.mitario.domain.Document
import br.com.mitario.domain.repository.DocumentRepository
import com.google.gson.GsonBuilder
import io.reactivex.Completable
import io.reactivex.Single

class DocumentRepositoryImpl(private val uploaderService: UploaderService,
                             private val documentConverter: DocumentConverter,
                             private val gsonBuilder: GsonBuilder,
                             private val documentEndpoint: DocumentEndpoint = DocumentEndpoint()) : DocumentRepository {

    /**
     * Each subscription issues one endpoint call. A successful result is emitted whole, and
     * otherwise its error is forwarded.
     */
    override fun retrieveAreaDocuments(screenName: String): Single<AreaDocumentsResult> =
            Single.create<AreaDocumentsResult> {
                documentEndpoint.getAreaDocuments(EndpointCallback<AreaDocumentsResult> { result ->
                    if (result.isSuccess) it.onSuccess(result)
                    else it.onError(result.error)
                }, screenName)
            }

    override fun createDocument(fileType: String, driverId: String, document: Document): Single<Document> {
        val requestBody = DocumentEntity(fileType, driverId, document.type, documentConverter.getFileContent(document), document.getRequestExpirationDate())
        val epochSecondsStr = getCurrentSeconds()
        // The signed text is seconds, then VERSION_ID, then the JSON; seconds "1234" with version
        // 1 gives "12341{...}". disableHtmlEscaping changes the injected builder itself, so the
        // JSON keeps characters such as < and & unescaped, here and for later users of that
        // builder.
        val hmacSignature = HashUtils.generateHmac(epochSecondsStr + VERSION_ID + gsonBuilder.disableHtmlEscaping().create().toJson(requestBody))

        return uploaderService.createDocument(
                requestBody,
                hmacSignature,
                epochSecondsStr
        ).map {
            // The passed document is changed in place and then emitted, so the caller's instance
            // gains the server url and id.
            document.imageUrl = it.message.url
            document.id = it.message.id
            document
        }
    }

    /**
     * Builds the same body and signature as createDocument and adds the target id; the caller gets
     * only completion or failure.
     */
    override fun updateDocument(documentId: String, fileType: String, driverId: String, document: Document): Completable {
        val requestBody = DocumentEntity(fileType, driverId, document.type, documentConverter.getFileContent(document), document.getRequestExpirationDate())
        val epochSecondsStr = getCurrentSeconds()
        val hmacSignature = HashUtils.generateHmac(epochSecondsStr + VERSION_ID + gsonBuilder.disableHtmlEscaping().create().toJson(requestBody))

        return uploaderService.updateDocument(
                documentId,
                requestBody,
                hmacSignature,
                epochSecondsStr
        )
    }

    /**
     * Integer division truncates, so 1234567 ms gives "1234".
     */
    private fun getCurrentSeconds(): String {
        return (System.currentTimeMillis() / ONE_SECOND_IN_MILLIS).toString()
    }
}

/**
 * Both constants are top-level. VERSION_ID is joined into the signed string as its decimal text.
 */
const val ONE_SECOND_IN_MILLIS = 1000;
const val VERSION_ID: Int = 1;
