/*
 * Turns a response body into a list of Office objects, parsing only when isSuccess() holds;
 * otherwise a fresh instance keeps its empty list.
 */
package br.com.mitario.data.endpoints.area

import br.com.mitario.core.data.ParserUtil
import br.com.mitario.data.net.okhttp.AbstractEndpointResult
import br.com.mitario.domain.Office
import com.google.gson.reflect.TypeToken

class ServiceStationsResult : AbstractEndpointResult() {

    /**
     * @return The list with all service stations in the given area.
     */
    var serviceStations: List<Office> = ArrayList<Office>()

    override fun parse(content: String?) {

        if (isSuccess()) {
            // The anonymous TypeToken subclass keeps the generic List<Office> type, which a plain
            // class literal loses to erasure.
            val type = object : TypeToken<List<Office>>() {

            }.type

            serviceStations = ParserUtil.fromJson(content, type)
        }
    }
}
