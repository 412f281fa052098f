package br.com.mitario.core.data.competitors

import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager

class InstalledApplicationsDataSource(
        private val packageManager: PackageManager
) : ApplicationsDataSource {

    /**
     * Asks the package manager again on every read, so newly installed apps are seen.
     */
    override val applications: List<ApplicationInfo>
        get() = packageManager.getInstalledApplications(PackageManager.GET_META_DATA)
}
