/*
 * Row data for one office: display labels plus the map location.
 */
package br.com.mitario.ui.presignup

import br.com.mitario.domain.Location
import br.com.mitario.shared.presentation.model.Label

data class OfficeViewData(val address: Label, val time: Label, val location: Location, val phone: Label)
