/*
 * Provides a Device as a single asynchronous value through an RxJava Single.
 */
package br.com.mitario.domain.repository.datasource

import br.com.mitario.domain.Device
import io.reactivex.Single

interface DeviceDataSource {

    fun getDevice(): Single<Device>
}
