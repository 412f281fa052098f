package br.com.mitario.core.data.competitors

interface CompetitorsDataSource {

    /**
     * Put before each competitor's position to make the code that is published.
     */
    fun getPrefix(): Char

    /**
     * The competitors' package names; a competitor's code comes from its position in this list.
     */
    fun getCompetitors(): List<String>

    fun publishCompetitors(competitors: List<String>)
}
