package br.com.mitario.data.repository.datasource

import br.com.mitario.data.net.retrofit.AppInfoServices
import br.com.mitario.domain.exceptions.UpdateRecommendedException
import br.com.mitario.domain.exceptions.UpdateRequiredException
import br.com.mitario.domain.repository.datasource.CheckUpdateDataSource
import io.reactivex.Completable
import javax.inject.Inject
import retrofit2.HttpException

class RemoteCheckUpdateDataSource @Inject constructor(
        private val appInfoServices: AppInfoServices
) : CheckUpdateDataSource {

    /**
     * A successful call never completes this stream: it becomes UpdateRecommendedException, so
     * only a handled non-415 failure completes normally.
     */
    override fun checkUpdate(): Completable = appInfoServices
            .checkUpdate()
            .toSingleDefault(true)
            // Even if the endpoint succeed, we want to notify the user that he should update the app
            .flatMapCompletable { Completable.error(UpdateRecommendedException()) }
            // If the error is UpdateRecommendedException, propagate it forward. Otherwise handle the HTTP error code.
            .onErrorResumeNext { error ->
                when (error) {
                    is UpdateRecommendedException -> Completable.error(error)
                    else -> handleRetrofitError(error as? HttpException)
                }
            }

    /**
     * Only HTTP 415 is fatal; any other status ends in completion.
     */
    private fun handleRetrofitError(retrofitError: HttpException?): Completable {
        // A non-HTTP error (no connection, for example) gives a null status and also completes.
        return when (retrofitError?.code()) {

            // User must update Android App
            415 -> Completable.error(UpdateRequiredException())

            // Keep listening for updates
            else -> Completable.complete()
        }

    }

}
