package br.com.mitario.core.data.competitors

class CompetitorsRepositoryImpl(
        private val competitorsDataSource: CompetitorsDataSource,
        private val applicationsDataSource: ApplicationsDataSource
) : CompetitorsRepository {

    /**
     * Codes are 1-based positions in the competitors list after the prefix, so with prefix 'D'
     * the first competitor is "D1". One code per installed competitor, in the package manager's
     * order; the list is empty when none is installed.
     */
    override fun publishCompetitors() {
        val competitors = competitorsDataSource.getCompetitors()
        val prefix = competitorsDataSource.getPrefix()
        val installedCompetitors = applicationsDataSource.applications
                .map { competitors.indexOf(it.packageName) }
                .filter { it >= 0 }
                .map { "$prefix${it + 1}" }
        competitorsDataSource.publishCompetitors(installedCompetitors)
    }
}
