/*
 * Supplies one SafetyNetResult asynchronously through an RxJava Single.
 */
package br.com.mitario.domain.repository

import br.com.mitario.domain.SafetyNetResult
import io.reactivex.Single

interface SafetyNetRepository {

    fun getSafetyNet(): Single<SafetyNetResult>
}
