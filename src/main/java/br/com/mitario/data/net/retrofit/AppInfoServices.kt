/*
 * Declares Retrofit calls for posting app info and checking for updates.
 */
package br.com.mitario.data.net.retrofit

import io.reactivex.Completable

import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST

interface AppInfoServices {

    /**
     * The caller must execute or enqueue the returned Call, since Retrofit sends nothing until
     * then.
     */
    @POST("/driver/appinfo")
    @FormUrlEncoded
    fun postCompetitors(@Field("info") competitorsJson: String): Call<Void>

    /**
     * The Completable signals only success or error, so no version data reaches the caller.
     */
    @GET("/app/last-version")
    fun checkUpdate(): Completable
}
