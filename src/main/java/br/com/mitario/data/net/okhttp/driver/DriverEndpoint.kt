/*
 * Declares the callback-based driver operations, where each call reports its outcome through an
 * EndpointCallback; most expose typed results while the others accept a wildcard callback.
 */
package br.com.mitario.data.net.okhttp.driver

import br.com.mitario.data.net.okhttp.EndpointCallback
import br.com.mitario.domain.Availability

interface DriverEndpoint {

    fun getMessages(callback: EndpointCallback<MessageResult>)

    fun recoverPassword(email: String, callback: EndpointCallback<*>)

    fun retrieveDriver(callback: EndpointCallback<DriverInfoResult>)

    fun retrieveProperties(callback: EndpointCallback<DriverInfoResult>)

    /**
     * The callback is nullable, so a caller may change availability without listening for the
     * BusyResult.
     */
    fun setBusyOrAvailable(availability: Availability, callback: EndpointCallback<BusyResult>?)

    fun patchDriver(parameters: Map<String, Any>, callback: EndpointCallback<*>)

    fun putHomeAddress(parameters: Map<String, Any>, callback: EndpointCallback<*>)

    fun transferCredit(value: Long, callback: EndpointCallback<*>)
}
