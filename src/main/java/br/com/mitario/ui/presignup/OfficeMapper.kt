/*
 * Maps domain offices to view data, wrapping each text field in a Label.
 */
package br.com.mitario.ui.presignup

import br.com.mitario.domain.Office
import br.com.mitario.shared.presentation.model.Label

fun Office.toViewData() = OfficeViewData(Label(address), Label(time), location, Label(phone))

fun List<Office>.toViewData() = map(Office::toViewData)
