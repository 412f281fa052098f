package ch.dorlevan.nxdroid.lib.criteria;

import ch.dorlevan.nxdroid.lib.Types.UserFeedbackCategory;
import ch.dorlevan.nxdroid.lib.Types.UserFeedbackType;

/**
 * Mutable holder for a feedback category and a feedback type; both start null and their setters
 * accept any value, including null.
 */
public class UserFeedbackReportCriteria {
	private UserFeedbackCategory category;
	private UserFeedbackType type;

	public UserFeedbackCategory getCategory(){
		return category;
	}

	public UserFeedbackType getType(){
		return type;
	}

	public void setCategory(UserFeedbackCategory category){
		this.category = category;
	}

	public void setType(UserFeedbackType type){
		this.type = type;
	}
}
