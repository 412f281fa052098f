/*
 * Loads an area's offices from the repository. An empty list is thrown inside map, so the Single
 * errors with IllegalArgumentException instead of emitting it.
 */
package br.com.mitario.domain

import br.com.mitario.data.repositories.OfficeRepository
import io.reactivex.Single

class GetAreaOffices(private val repository: OfficeRepository) {

    fun execute(areaCode: String): Single<List<Office>> {
        return repository.getOfficesByArea(areaCode)
            .map { offices ->
                if (offices.isEmpty()) {
                    throw IllegalArgumentException("Office list must not be empty")
                }

                offices
            }
    }
}
