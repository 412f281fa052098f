/*
 * Describes a document the user supplies, either as a local file or as a remote image URL, with an
 * optional expiry date. A document counts as picked once either the file or a non-empty URL is
 * set. The expiry date is formatted one way for display labels and another, through ApiDateFormat,
 * for requests.
 */
package br.com.mitario.domain

import br.com.mitario.core.extensions.ApiDateFormat
import br.com.mitario.core.extensions.toString
import java.io.File
import java.util.Date
import android.support.annotation.VisibleForTesting

data class Document @JvmOverloads constructor(

    var id: String? = null,

    val type: String? = null,

    val documentName: String = "",

    var imageUrl: String? = null,

    var mandatory: Boolean = false,

    var expirationDate: Date? = null,

    var file: File? = null,

    val expirationDateEditable: Boolean = false

) {

    /**
     * Computed once at construction from the immutable type.
     */
    val isDriverPicture
            = DRIVER_PICTURE_DOCUMENT_ID == type

    fun hasBeenPicked() =
        this.file != null || !this.imageUrl.isNullOrEmpty()

    /**
     * Gives an empty string when no date is set, while the request form below gives null.
     */
    fun getLabelExpirationDate() = this.expirationDate?.toString(
        "dd MMMM yyyy"
    ) ?: ""

    fun getRequestExpirationDate() = this.expirationDate?.toString(
        ApiDateFormat()
    )

    enum class Screen(val value: String) {
        PRE_SIGN_UP("pre_sign_up"),
        PROFILE("profile"),
        SERVICE_STATION("service_station")
    }
}

@VisibleForTesting
const val DRIVER_PICTURE_DOCUMENT_ID = "7"
