/*
 * Maps a failed session result to a domain exception, checking the blocked-driver case before
 * falling back to a status-code table.
 */
package br.com.mitario.data.repository.datasource

import br.com.mitario.data.net.okhttp.session.SessionDriverResult
import br.com.mitario.domain.exceptions.DriverBlockedException
import br.com.mitario.domain.exceptions.InvalidPasswordException
import br.com.mitario.domain.exceptions.PhoneValidationRequiredException
import br.com.mitario.domain.exceptions.UpdateRequiredException

/**
 * For example, status 402 with error messages gives DriverBlockedException(messages), while 402
 * without messages, or any unlisted code, gives a plain Exception.
 */
internal fun SessionDriverResult.convertError(): Exception =
        sessionError?.error?.messages
                ?.takeIf { this.isDriverBlocked(statusCode) }
                ?.let { DriverBlockedException(it) }
                ?: statusCode.toLoginException()

private fun SessionDriverResult.isDriverBlocked(statusCode: Int) = statusCode == 402 && sessionError?.error != null

private fun Int.toLoginException(): Exception = when (this) {
    403 -> InvalidPasswordException()
    404 -> PhoneValidationRequiredException()
    415 -> UpdateRequiredException()
    else -> Exception()
}
