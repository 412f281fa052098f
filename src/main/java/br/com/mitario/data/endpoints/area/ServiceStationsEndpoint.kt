package br.com.mitario.data.endpoints.area

import br.com.mitario.data.net.okhttp.AbstractDriverAPIEndpoint
import br.com.mitario.data.net.okhttp.EndpointCallback

/**
 * The endpoint to get the information about service stations in a specific area.
 */
class ServiceStationsEndpoint : AbstractDriverAPIEndpoint() {

    /**
     * Obtains the information about the service stations in the given area.
     *
     * @param areaCode The area code.
     * @param onResult The function to handle the server result.
     */
    fun getServiceStations(areaCode: String, onResult: (ServiceStationsResult) -> Unit) {

        // The area code goes into the path as given, so code 12 requests
        // /area/12/service-stations.
        prepare("/area/$areaCode/service-stations")
                .get(ServiceStationsResult(), EndpointCallback(onResult))
    }
}
