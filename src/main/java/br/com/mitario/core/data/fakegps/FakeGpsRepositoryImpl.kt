/*
 * Lists installed apps other than this one that request the mock-location permission. It filters
 * the applications from ApplicationsDataSource and maps the survivors to package names. Each
 * permission check is a separate PackageManager query.
 */
package br.com.mitario.core.data.fakegps

import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import br.com.mitario.core.data.competitors.ApplicationsDataSource
import javax.inject.Inject

private const val MOCK_LOCATION_PERMISSION = "android.permission.ACCESS_MOCK_LOCATION"

class FakeGpsRepositoryImpl @Inject constructor(
        private val applicationsDataSource: ApplicationsDataSource,
        private val packageManager: PackageManager,
        private val context: Context) : FakeGpsRepository {

    override fun getInstalledFakeGps(): List<String> =
            applicationsDataSource.applications
                    .filter(::isNotCurrentApplication)
                    .filter(::hasMockLocationPermission)
                    .map { it.packageName }

    /**
     * Excludes this app by comparing against the injected Context's package name.
     */
    private fun isNotCurrentApplication(applicationInfo: ApplicationInfo) =
            applicationInfo.packageName != context.packageName

    /**
     * requestedPermissions is null when the manifest requests no permissions, which counts as
     * false. An exception thrown by getPackageInfo propagates out of getInstalledFakeGps.
     */
    private fun hasMockLocationPermission(applicationInfo: ApplicationInfo) =
            packageManager.getPackageInfo(applicationInfo.packageName, PackageManager.GET_PERMISSIONS)
                    .requestedPermissions?.contains(MOCK_LOCATION_PERMISSION) ?: false
}
