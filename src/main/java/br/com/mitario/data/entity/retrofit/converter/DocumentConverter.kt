/*
 * Builds an upload string from a Document's image file. It reads the base64 body through the image
 * utilities of ImageUtilsInjection's shared instance and prefixes a JPEG data-URI header.
 */
package br.com.mitario.data.entity.retrofit.converter

import br.com.mitario.ui.di.ImageUtilsInjection
import br.com.mitario.domain.Document

class DocumentConverter {
    fun getFileContent(document: Document): String? {
        val imageUtils = ImageUtilsInjection.getInstance().imageUtils
        val contentBase64 = document.file?.let {
            imageUtils.getBase64FromImage(it.absolutePath)
        }

        // A missing file or an empty encoding gives "" rather than null, even though the return
        // type allows null.
        return (if (!contentBase64.isNullOrEmpty()) IMAGE_BASE_64_HEADER + contentBase64
        else "")
    }
}

const val IMAGE_BASE_64_HEADER = "data:image/jpeg;base64,"
