/*
 * Supplies the current Device by reading the IMEI through BuildUtils and wrapping it in a
 * ready-made Single, so the read happens when getDevice is called and not on subscription.
 */
package br.com.mitario.data.repository.datasource

import android.content.Context
import br.com.mitario.domain.Device
import br.com.mitario.domain.repository.datasource.DeviceDataSource
import br.com.mitario.utils.BuildUtils
import io.reactivex.Single
import javax.inject.Inject

class LocalDeviceDataSource @Inject constructor(
    private val context: Context
) : DeviceDataSource {

    override fun getDevice(): Single<Device> {
        val imei = BuildUtils.getImei(context)
        return Single.just(Device(imei))
    }

}
