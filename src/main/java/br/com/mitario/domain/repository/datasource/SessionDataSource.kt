/*
 * Stores SessionData and returns the Driver, which may be null.
 */
package br.com.mitario.domain.repository.datasource

import br.com.mitario.data.entity.SessionData
import br.com.mitario.domain.Driver

interface SessionDataSource {

    fun save(sessionData: SessionData)

    fun getDriver(): Driver?
}
