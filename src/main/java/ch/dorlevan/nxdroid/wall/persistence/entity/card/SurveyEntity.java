/*
 * Maps a row per card id holding one String column, survey_hash. The getter and setter forward to
 * the inherited Entity get and set under the static keys declared here.
 */
package ch.dorlevan.nxdroid.wall.persistence.entity.card;

import ch.dorlevan.persistence.Column;
import ch.dorlevan.persistence.Entity;

public class SurveyEntity extends Entity {
	@Column(name = "card_id", type = Column.Type.Integer, primaryKey = true)
	public final static Object CARD_ID = new Object();
	@Column(name = "survey_hash", type = Column.Type.String)
	public final static Object SURVEY_HASH = new Object();

	public Integer getCardId() {
		return (Integer) get(CARD_ID);
	}

	public String getSurveyHash() {
		return (String) get(SURVEY_HASH);
	}

	public void setCardId(Integer cardId) {
		set(CARD_ID, cardId);
	}

	public void setSurveyHash(String surveyHash) {
		set(SURVEY_HASH, surveyHash);
	}
}
