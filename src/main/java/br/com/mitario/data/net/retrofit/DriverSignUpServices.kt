/*
 * Declares driver sign-up as a form-encoded POST whose fields come from a map.
 */
package br.com.mitario.data.net.retrofit

import io.reactivex.Completable

import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface DriverSignUpServices {

    @FormUrlEncoded
    @POST("driver")
    fun signUp(@FieldMap fields: Map<String, String>): Completable
}
