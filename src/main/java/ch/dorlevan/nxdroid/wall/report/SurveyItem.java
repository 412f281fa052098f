/*
 * A public card item that carries a survey hash string next to the base id and timestamp, and
 * reports the Survey type.
 */
package ch.dorlevan.nxdroid.wall.report;

import ch.dorlevan.nxdroid.wall.logic.CardType;

public class SurveyItem extends CardItem
{
    private final String surveyHash;

    public SurveyItem(int id, long timestamp, String surveyHash)
    {
        super(id, timestamp);
        this.surveyHash = surveyHash;
    }

    public String getSurveyHash()
    {
        return surveyHash;
    }

    @Override
    public CardType getType()
    {
        return CardType.Survey;
    }
}
