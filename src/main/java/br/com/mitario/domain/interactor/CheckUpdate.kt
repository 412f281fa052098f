/*
 * Runs the data source's update check and tells the competitors repository to publish competitors
 * only after that check completes. If the check errors, publishing is skipped and the error passes
 * through; nothing runs until the Completable is subscribed.
 */
package br.com.mitario.domain.interactor

import br.com.mitario.core.data.competitors.CompetitorsRepository
import br.com.mitario.domain.repository.datasource.CheckUpdateDataSource

import io.reactivex.Completable

import javax.inject.Inject

class CheckUpdate @Inject constructor(
    private val checkUpdateDataSource: CheckUpdateDataSource,
    private val competitorsRepository: CompetitorsRepository
) {
    operator fun invoke(): Completable {
        return checkUpdateDataSource.checkUpdate()
            .doOnComplete {
                competitorsRepository.publishCompetitors()
            }
    }
}
