/*
 * Adapts the callback-based service stations endpoint to the Rx OfficeRepository contract, so that
 * each subscription issues one endpoint request.
 */
package br.com.mitario.data.repositories

import br.com.mitario.data.endpoints.area.ServiceStationsEndpoint
import br.com.mitario.domain.Office
import io.reactivex.Single

class OfficeRepositoryImpl(private val serviceStationsEndpoint: ServiceStationsEndpoint = ServiceStationsEndpoint()) :
    OfficeRepository {

    override fun getOfficesByArea(areaCode: String) =
            Single.create<List<Office>> {
                // The callback's result decides the outcome: a success emits its service stations
                // as the office list, and anything else forwards its error.
                serviceStationsEndpoint.getServiceStations(areaCode) { result ->
                    if (result.isSuccess) it.onSuccess(result.serviceStations)
                    else it.onError(result.error)
                }
            }

}
