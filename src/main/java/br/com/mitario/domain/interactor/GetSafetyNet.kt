/*
 * Forwards to the SafetyNet repository and returns its Single result as it is, without
 * transforming it.
 */
package br.com.mitario.domain.interactor

import br.com.mitario.domain.SafetyNetResult
import br.com.mitario.domain.repository.SafetyNetRepository

import io.reactivex.Single

import javax.inject.Inject

class GetSafetyNet @Inject constructor(
    private val safetyNetRepository: SafetyNetRepository
) {
    operator fun invoke(): Single<SafetyNetResult> = safetyNetRepository.getSafetyNet()
}
