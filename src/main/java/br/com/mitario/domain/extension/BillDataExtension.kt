/*
 * Marks an unpaid bill as an error when its trimmed code is longer than one character.
 */
package br.com.mitario.domain.extension

import br.com.mitario.data.entity.BillData

private const val MIN_CODE_LENGTH = 1

fun BillData.isError() = !pay && code.trim().length > MIN_CODE_LENGTH
