/*
 * Creates and updates driver documents, with each call taking the ET-APP-SECRET and ET-T header
 * values from its caller. Create emits a DocumentResponse, while update only completes or fails.
 */
package br.com.mitario.data.net.retrofit

import br.com.mitario.data.entity.DocumentResponse
import br.com.mitario.data.entity.retrofit.DocumentEntity

import io.reactivex.Completable
import io.reactivex.Single

import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path

interface UploaderService {
    @POST("api/driver/documents/create")
    fun createDocument(@Body documentEntity: DocumentEntity,
                       @Header("ET-APP-SECRET") secret: String,
                       @Header("ET-T") time: String): Single<DocumentResponse>

    /**
     * The documentId argument fills the {documentId} segment of the URL.
     */
    @PUT("api/driver/documents/update/{documentId}")
    fun updateDocument(@Path("documentId") documentId: String,
                       @Body documentEntity: DocumentEntity,
                       @Header("ET-APP-SECRET") secret: String,
                       @Header("ET-T") time: String): Completable
}
