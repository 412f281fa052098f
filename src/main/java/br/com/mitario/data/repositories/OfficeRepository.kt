/*
 * Declares a one-shot Rx lookup of the offices for a given area code.
 */
package br.com.mitario.data.repositories

import br.com.mitario.domain.Office
import io.reactivex.Single

interface OfficeRepository {
    fun getOfficesByArea(areaCode: String): Single<List<Office>>
}
