package br.com.mitario.core.data.competitors

import android.content.pm.ApplicationInfo

interface ApplicationsDataSource {

    /**
     * The applications installed on the device.
     */
    val applications: List<ApplicationInfo>
}
