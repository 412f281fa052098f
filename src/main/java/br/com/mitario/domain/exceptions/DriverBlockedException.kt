/*
 * Signals a blocked driver and carries the related error messages data.
 */
package br.com.mitario.domain.exceptions

import br.com.mitario.data.entity.ErrorMessagesData

class DriverBlockedException(val errorMessagesData: ErrorMessagesData) : Exception()
