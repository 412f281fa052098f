/*
 * Synchronously returns the installed fake-GPS apps that the fake GPS repository reports; the
 * class is open for subclassing.
 */
package br.com.mitario.domain.interactor

import br.com.mitario.core.data.fakegps.FakeGpsRepository

import javax.inject.Inject

open class GetMockPermissionApps @Inject constructor(
    private val fakeGpsRepository: FakeGpsRepository
) {
    operator fun invoke(): List<String> = fakeGpsRepository.getInstalledFakeGps()
}
