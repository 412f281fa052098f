/*
 * Source that yields one SafetyNetResult through an RxJava Single.
 */
package br.com.mitario.domain.repository.datasource

import br.com.mitario.domain.SafetyNetResult
import io.reactivex.Single

interface SafetyNetDataSource {

    fun getSafetyNet(): Single<SafetyNetResult>
}
