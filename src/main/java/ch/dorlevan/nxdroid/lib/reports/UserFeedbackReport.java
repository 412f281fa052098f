/*
 * Turns stored feedback records for the current install into immutable UserFeedbackReport values
 * that can be passed between processes as Parcelables. The find method builds a CompositeFilter
 * from the install id, the optional type and category criteria, the unprocessed flag and an
 * optional limit, and runs it through the persistence DAO. It then converts each matched row with
 * the private FeedbackReport constructor and deletes that row. The findAll overloads are
 * shorthands that fill in default arguments. The Parcel constructor and writeToParcel must keep
 * the same field order and encoding.
 */
package ch.dorlevan.nxdroid.lib.reports;

import android.os.Parcel;
import android.os.Parcelable;

import ch.dorlevan.nxdroid.core.NxCore;
import ch.dorlevan.nxdroid.core.e.FeedbackRecord;
import ch.dorlevan.nxdroid.core.e.FeedbackEventCode;
import ch.dorlevan.nxdroid.core.persistence.entities.Client;
import ch.dorlevan.nxdroid.core.persistence.entities.FeedbackReport;
import ch.dorlevan.nxdroid.lib.Location;
import ch.dorlevan.nxdroid.lib.Types;
import ch.dorlevan.nxdroid.lib.b.FeedbackConverter;
import ch.dorlevan.nxdroid.lib.b.FeedbackConverter$1;
import ch.dorlevan.nxdroid.lib.criteria.UserFeedbackReportCriteria;
import ch.dorlevan.persistence.CompositeFilter;
import ch.dorlevan.persistence.Query;

import java.util.ArrayList;
import java.util.List;

/**
 *	Represents a user event
 */
public final class UserFeedbackReport implements Parcelable {
	
	private final Types.UserFeedbackType userFeedbackType;
	private final Types.UserFeedbackCategory userFeedbackCategory;
	private final Double latitude;
	private final Double longitude;
	private final Double horizontalAccuracy;
	private final Long timestamp;
	
	private UserFeedbackReport(final Parcel p){
		// Enums travel as ordinals, so the writer and the reader must share the same enum order.
		// The six fields are read in exactly the order writeToParcel writes them, and any
		// reordering would shift every later value.
		this.userFeedbackType = Types.UserFeedbackType.values()[(Integer)p.readValue(Integer.class.getClassLoader())];
		this.userFeedbackCategory = Types.UserFeedbackCategory.values()[(Integer)p.readValue(Integer.class.getClassLoader())];
		this.latitude = (Double)p.readValue(Double.class.getClassLoader());
		this.longitude = (Double)p.readValue(Double.class.getClassLoader());
		this.horizontalAccuracy = (Double)p.readValue(Double.class.getClassLoader());
		this.timestamp = (Long)p.readValue(Long.class.getClassLoader());
	}
	
	private UserFeedbackReport(final FeedbackReport fr){
		this.userFeedbackType = FeedbackConverter.toUserFeedbackType(fr.getFeedbackEvent());
		this.userFeedbackCategory = FeedbackConverter.toUserFeedbackCategory(fr.getFeedbackType());
		this.latitude = fr.getLatitude();
		this.longitude = fr.getLongitude();
		this.horizontalAccuracy = fr.getHorizontalAccuracy();
		// The stored timestamp is a string, so a non-numeric value makes parseLong throw
		// NumberFormatException, which propagates out of find.
		this.timestamp = Long.parseLong(fr.getTimestamp());
	}
	
	public final Location getLocation(){
		// A new Location is built on each call from the three stored coordinate values.
		return new Location(this.latitude,this.longitude,this.horizontalAccuracy);
	}
	
	public final Long getTimestamp(){
		return this.timestamp;
	}
	
	public final Types.UserFeedbackCategory getUserFeedbackCategory(){
		return this.userFeedbackCategory;
	}
	
	public final Types.UserFeedbackType getUserFeedbackType(){
		return this.userFeedbackType;
	}

	public final int describeContents(){
		// Zero means the parcel carries no file descriptors.
		return 0;
	}

	public final void writeToParcel(Parcel out, int flags){
		out.writeValue(this.userFeedbackType.ordinal());
		out.writeValue(this.userFeedbackCategory.ordinal());
		out.writeValue(this.latitude);
		out.writeValue(this.longitude);
		out.writeValue(this.horizontalAccuracy);
		out.writeValue(this.timestamp);
	}
	
	//	Used to regenerate your object. All Parcelables must have a CREATOR that implements these two methods
	public static final Parcelable.Creator<UserFeedbackReport> CREATOR = new Parcelable.Creator<UserFeedbackReport>() {
		public UserFeedbackReport createFromParcel(Parcel in) {
			return new UserFeedbackReport(in);
		}
		public UserFeedbackReport[] newArray(int size) {
			return new UserFeedbackReport[size];
		}
	};
	
	public static List<UserFeedbackReport> findAll(){
		// Passes no limit and no criteria, so every not yet processed report for this install is
		// returned, and consumed.
		return UserFeedbackReport.find(null,true,null);
	}
	
	public static List<UserFeedbackReport> findAll(int limit){
		// Defaults to returning only reports that are not yet processed.
		return UserFeedbackReport.findAll(limit,true);
	}
	
	public static List<UserFeedbackReport> findAll(int limit, boolean onlyNotYetProcessed){
		return UserFeedbackReport.find(limit,onlyNotYetProcessed,null);
	}

	/**
	 * Returns an empty list without touching storage when the core instance or its client is
	 * missing. Otherwise every report it returns has been removed from storage.
	 */
	public static List<UserFeedbackReport> find(final Integer maxResults, final boolean onlyNotYetProcessed, final UserFeedbackReportCriteria criteria) {
		final NxCore nx_core = NxCore.getInstance();
		if(nx_core==null){
			return new ArrayList<UserFeedbackReport>();
		}else{
			final Client client = nx_core.clientManager.clientRepository.getClient();
			if(client==null){
				return new ArrayList<UserFeedbackReport>();
			}
			final CompositeFilter filter = new CompositeFilter();
			
			//	Create the query engine
			final Query<FeedbackReport> query = nx_core.services.persistence.dao.createFeedbackReportQuery();
			
			//	Add the filter for the specific install id
			filter.add(query.equal(FeedbackReport.INSTALL_ID,client.getInstallId()));
			
			//	Add the criteria
			if(criteria!=null){
				//	Specific type
				if(criteria.getType()!=null){
					// The public type is translated to the stored event code, and the filter
					// compares against that code's numeric value.
					final FeedbackEventCode feedback_event_code = FeedbackConverter.toFeedbackEventCode(criteria.getType());
					filter.add(query.equal(FeedbackReport.FEEDBACK_EVENT, FeedbackEventCode.getCode(feedback_event_code)));
				}
				//	Specific category
				if(criteria.getCategory()!=null){
					final Types.UserFeedbackCategory category = criteria.getCategory();
					int fb_type;
					if(category!=null){
						//	Map the category to the stored feedback type
						switch(FeedbackConverter$1.$SwitchMap$ch$dorlevan$nxdroid$lib$Types$UserFeedbackCategory[category.ordinal()]){
							// Index 1 of the converter's switch map selects SECOND and index 2
							// selects FIRST. Any other category falls through to 0, which is still
							// passed to getCode and added as a filter.
							case 1:
								fb_type = FeedbackRecord.FeedbackType.SECOND;
								break;
							case 2:
								fb_type = FeedbackRecord.FeedbackType.FIRST;
								break;
							default:
								fb_type = 0;
								break;
						}
					}else{
						fb_type = 0;
					}
					final int fb_type_code = FeedbackRecord.FeedbackType.getCode(fb_type);
					filter.add(query.equal(FeedbackReport.FEEDBACK_TYPE, fb_type_code));
				}
			}

			// The flag always mirrors the argument, so passing false explicitly lets already
			// processed rows through.
			if(onlyNotYetProcessed==true) {
				filter.unprocessedOnly = true;
			}else{
				filter.unprocessedOnly = false;
			}

			//	Apply maxResults
			if(maxResults!=null){
				// When maxResults is null, as it is from findAll(), no limit is set and all
				// matches come back.
				filter.setLimit(maxResults);
			}

			//	Apply the criteria to query the persistence
			final List<FeedbackReport> reports = nx_core.services.persistence.dao.find(filter);
			// Each matched row is deleted right after it is converted, whatever the value of
			// onlyNotYetProcessed, so a later call does not return it again.
			final List<UserFeedbackReport> uer_reports = new ArrayList<UserFeedbackReport>();
			
			//	Convert
			for(final FeedbackReport current_report : reports){
				// Conversion happens before deletion. If a row's constructor throws, that row and
				// the rows after it stay stored. The rows already handled are deleted, and their
				// converted values are lost along with the exception.
				uer_reports.add(new UserFeedbackReport(current_report));
				
				//	Delete from the persistence
				nx_core.services.persistence.dao.delete(current_report);
			}
			
			return uer_reports;
		}
	}

}
