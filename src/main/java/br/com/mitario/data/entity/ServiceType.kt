/*
 * Gson model of a service type: a name, a param and requirements, all nullable strings.
 */
package br.com.mitario.data.entity

import com.google.gson.annotations.SerializedName

data class ServiceType(
        @SerializedName("name")     val name: String? = null,
        @SerializedName("param")    val param: String? = null,
        @SerializedName("requirements")    val requirements: String? = null)
