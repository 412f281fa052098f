package br.com.mitario.data.extensions

import br.com.mitario.domain.Driver

/**
 * True if the driver is in pre-signup, is waiting for approval or has a document rejected.
 */
internal fun Driver.isInPreSignup(): Boolean {
    // Short-circuits, so later checks run only when the earlier ones are false.
    return isPreSignup() || isWaitingForApproval() || hasDocumentRejected()
}
