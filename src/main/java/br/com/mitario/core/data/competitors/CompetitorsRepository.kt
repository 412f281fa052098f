package br.com.mitario.core.data.competitors

interface CompetitorsRepository {

    /**
     * Publishes the codes of the competitor apps installed on the device.
     */
    fun publishCompetitors()
}
