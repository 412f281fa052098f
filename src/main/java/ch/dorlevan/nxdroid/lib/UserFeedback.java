/*
 * Wraps a core FeedbackRecord built from a user feedback type, with an optional description,
 * explicit timestamp and location. Each constructor derives the record's category from the type,
 * creates the record, and wraps it in a FeedbackBuilder that receives the description and any
 * extra parameters. Getters read back through the record, converting core values into the
 * library's types, and fall back to builder values or the creation time when the record lacks
 * them.
 */
package ch.dorlevan.nxdroid.lib;

import android.os.SystemClock;

import ch.dorlevan.nxdroid.core.NxCore;
import ch.dorlevan.nxdroid.core.feedback.FeedbackBuilder;
import ch.dorlevan.nxdroid.core.feedback.FeedbackRecord;
import ch.dorlevan.nxdroid.lib.conversion.FeedbackConverter;

import com.google.android.gms.maps.model.LatLng;

public class UserFeedback {
	
	private String description;
	FeedbackRecord record;
	private FeedbackBuilder params;

	public UserFeedback(Types.UserFeedbackType userFeedbackType) {
		this(userFeedbackType, null);
	}
	
	public UserFeedback(Types.UserFeedbackType userFeedbackType, String description) {
		// Holds SystemClock.elapsedRealtime(), which counts milliseconds since boot, not
		// wall-clock time.
		long nsTimestamp = SystemClock.elapsedRealtime();
		this.description = description;		
		
		// data related feedback types belong to the data category
		int priority;
		// Only these four types are DATA; every other type, including OtherEvent, is VOICE.
		if (userFeedbackType == Types.UserFeedbackType.BadVideoQuality
				|| userFeedbackType == Types.UserFeedbackType.ImpossibleToConnect
				|| userFeedbackType == Types.UserFeedbackType.SlowConnection
				|| userFeedbackType == Types.UserFeedbackType.DataConnectionDropped) {
			priority = FeedbackRecord.Category.DATA;
		} else {
			priority = FeedbackRecord.Category.VOICE;
		}
		record = new FeedbackRecord(nsTimestamp, FeedbackConverter.toCoreType(userFeedbackType), priority);
		params = new FeedbackBuilder(record);
		
		if (description != null) {
			params.setDescription(description);
		}		
	}
	
	public UserFeedback(Types.UserFeedbackType userFeedbackType, String desc, Long timestamp, Location loc, boolean locInvalid) {
		long nsTimestamp = SystemClock.elapsedRealtime();
		description = desc;
		
		// data related feedback types belong to the data category
		int priority;
		if (userFeedbackType == Types.UserFeedbackType.BadVideoQuality
				|| userFeedbackType == Types.UserFeedbackType.ImpossibleToConnect
				|| userFeedbackType == Types.UserFeedbackType.SlowConnection
				|| userFeedbackType == Types.UserFeedbackType.DataConnectionDropped) {
			priority = FeedbackRecord.Category.DATA;
		} else {
			priority = FeedbackRecord.Category.VOICE;
		}
		LatLng latLng = null;
		
		// A location is kept only when both coordinates are non-null; the accuracy of loc is not
		// passed to the record here.
		if (loc != null && loc.getLatitude() != null && loc.getLongitude() != null) {
			latLng = new LatLng(loc.getLatitude(), loc.getLongitude());			
		}		
		
		record = new FeedbackRecord(nsTimestamp, FeedbackConverter.toCoreType(userFeedbackType), priority, timestamp, latLng, locInvalid);
		params = new FeedbackBuilder(record);
		
		if (desc != null) {
			params.setDescription(desc);
		}	
	}
	
	public void addParam(String key, String value) {
		params.addParam(key, value);
	}

	public String getDescription() {
		return description;
	}

	/**
	 * Uses the record's coordinates and accuracy when both coordinates are set, and otherwise the
	 * builder's latitude, longitude and accuracy.
	 */
	public Location getLocation() {
		Location loc;
		if (record.getLatitude() != null && record.getLongitude() != null) {
			loc = new Location(record.getLatitude(), record.getLongitude(), record.getAccuracy());
		} else {
			loc = new Location(params.latitude, params.longitude, params.accuracy);
		}
		
		return loc;
	}

	/**
	 * An explicit timestamp takes precedence; without one, the record's creation time is returned.
	 */
	public long getTimestamp() {
		return (record.getTimestamp() != null ? 
				record.getTimestamp() 
				: 
				record.getCreationTime());
	}

	public Types.UserFeedbackCategory getUserFeedbackCategory() {
		return FeedbackConverter.toUserFeedbackCategory(record.category);
	}

	public Types.UserFeedbackType getUserFeedbackType() {
		return FeedbackConverter.toUserFeedbackType(record.type);
	}

	/**
	 * Overwrites coordinates and accuracy, so a later getLocation reads them back from the record
	 * whenever both coordinates are non-null.
	 */
	public void setLocation(Location location) {
		record.setLatitude(location.getLatitude());
		record.setLongitude(location.getLongitude());
		record.setAccuracy(location.getAccuracy());
	}
	
	/**
	 * The timestamp is stored only when an NxCore instance exists; without one the call changes
	 * nothing and reports nothing.
	 */
	public void setTimestamp(long timestamp) {
		NxCore core = NxCore.getInstance();
		if (core != null) {
			record.setTimestamp(Long.valueOf(timestamp));
		}
	}
	
}
