/*
 * Contract returning package names of installed fake GPS apps.
 */
package br.com.mitario.core.data.fakegps

interface FakeGpsRepository {
    fun getInstalledFakeGps(): List<String>
}
