package br.com.mitario.domain

import android.support.annotation.VisibleForTesting

/**
 * Compared with Document.type to flag the driver picture document.
 */
@VisibleForTesting
const val DRIVER_PICTURE_DOCUMENT_ID = "7"
