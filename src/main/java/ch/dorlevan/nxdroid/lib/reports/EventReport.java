/*
 * Presents stored report events as parcelable objects and lets callers mark them read or delete
 * them in the store. findAll wraps every stored event through the package-private constructor.
 * That constructor maps the stored type to the public event type and collects each present field
 * into a map of typed string parameters. updateReadStatus and delete find the stored row again by
 * the current client's user id plus, when set, the event type code and timestamp, because the
 * report keeps no row identity. All three operations lock on the class, and the two write paths
 * then lock the database, always in that order.
 */
package ch.dorlevan.nxdroid.lib.reports;

import android.os.Parcel;
import android.os.Parcelable;

import ch.dorlevan.nxdroid.core.NxCore;
import ch.dorlevan.nxdroid.core.model.ReportType;
import ch.dorlevan.nxdroid.core.persistence.dao.EventDao;
import ch.dorlevan.nxdroid.core.persistence.entities.Client;
import ch.dorlevan.nxdroid.core.persistence.entities.ReportEvent;
import ch.dorlevan.nxdroid.lib.Types.EventParamType;
import ch.dorlevan.nxdroid.lib.Types.EventType;
import ch.dorlevan.nxdroid.lib.conversion.FeedbackConverter;
import ch.dorlevan.persistence.CompositeFilter;
import ch.dorlevan.persistence.Query;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

/**
 * This class specifies one single measurement for an event detected by nxdroid.
 */
public class EventReport implements Parcelable {
	/**
	 * Copied from the stored event at construction; updateReadStatus changes the stored row but
	 * leaves this copy as it was.
	 */
	private Boolean read;
	private String userId;
	/**
	 * Kept as the stored string. It serves as a lookup key in updateReadStatus and delete and,
	 * when non-null, also appears as the Timestamp parameter.
	 */
	private String timestamp;
	private EventType type;
	/**
	 * Holds only the parameters whose source value was present; absent ones have no key, so
	 * getParams returns null for them.
	 */
	private HashMap<EventParamType, EventParam> params;

	/**
	 * Subclass for event parameters
	 */
	public static class EventParam implements Parcelable {
		private EventParamType type;
		private String          value;

		/**
		 * Package-private: parameters are created only from a stored event or from a parcel.
		 */
		EventParam(final EventParamType type, final String value) {
			this.type = type;
			this.value = value;
		}

		private EventParam(final Parcel in) {
			// The type travels as its enum ordinal, so both ends must use the same EventParamType
			// declaration order.
			this.type = EventParamType.values()[in.readInt()];
			this.value = in.readString();
		}

		@Override
		public int describeContents() {
			return 0;
		}

		/**
		 * Type of parameter of this event.
		 */
		public EventParamType getType() {
			return this.type;
		}

		/**
		 * Value of parameter of this event.
		 */
		public String getValue() {
			return this.value;
		}

		/**
		 * Parcelable implementation
		 */
		public static final Parcelable.Creator<EventParam> CREATOR = new Parcelable.Creator<EventParam>() {
			@Override
			public EventParam createFromParcel(final Parcel in) {
				return new EventParam(in);
			}

			@Override
			public EventParam[] newArray(final int size) {
				return new EventParam[size];
			}
		};

		@Override
		public void writeToParcel(final Parcel dest, final int flags) {
			dest.writeInt(this.type.ordinal());
			dest.writeString(this.value);
		}
	}

	EventReport(final ReportEvent report) {
		EventType eventType = null;
		final ReportType reportType = report.getType();
		if (reportType != null) {
			// Maps each listed stored type to the public type of the same name. A null stored
			// type, or any value not listed here, leaves the type null.
			switch (reportType) {
			case BatteryDrainage:
				eventType = EventType.BatteryDrainage;
				break;
			case HighTemperature:
				eventType = EventType.HighTemperature;
				break;
			case LowRam:
				eventType = EventType.LowRam;
				break;
			case PdpDrop:
				eventType = EventType.PdpDrop;
				break;
			case PdpFail:
				eventType = EventType.PdpFail;
				break;
			case CallDrop:
				eventType = EventType.CallDrop;
				break;
			case CallFail:
				eventType = EventType.CallFail;
				break;
			case LowStorageAvailable:
				eventType = EventType.LowStorageAvailable;
				break;
			case DataPlanLimit:
				eventType = EventType.DataPlanLimit;
				break;
			case DataPlanThresholdReached:
				eventType = EventType.DataPlanThresholdReached;
				break;
			case Unknown:
				eventType = EventType.Unknown;
				break;
			}
		}
		this.type = eventType;
		this.userId = report.getUserId();
		this.timestamp = report.getTimestamp();
		this.read = report.isRead();
		this.params = new HashMap<EventParamType, EventParam>();

		// Each present field becomes one string parameter through toString; string-typed fields
		// such as the used app, the fail cause and the APN are stored unchanged.
		if (report.getBatteryLevel() != null) {
			this.params.put(EventParamType.BatteryLevel, new EventParam(EventParamType.BatteryLevel, report.getBatteryLevel().toString()));
		}
		if (report.getCpu() != null) {
			this.params.put(EventParamType.Cpu, new EventParam(EventParamType.Cpu, report.getCpu().toString()));
		}
		if (report.getDrainagePeriod() != null) {
			this.params.put(EventParamType.DrainagePeriod, new EventParam(EventParamType.DrainagePeriod, report.getDrainagePeriod().toString()));
		}
		if (report.getInitBattery() != null) {
			this.params.put(EventParamType.InitBatteryLevel, new EventParam(EventParamType.InitBatteryLevel, report.getInitBattery().toString()));
		}
		if (report.getTimestamp() != null) {
			this.params.put(EventParamType.Timestamp, new EventParam(EventParamType.Timestamp, report.getTimestamp()));
		}
		if (report.getUsedApp() != null) {
			this.params.put(EventParamType.UsedApp, new EventParam(EventParamType.UsedApp, report.getUsedApp()));
		}
		if (report.getUptimeMillis() != null) {
			this.params.put(EventParamType.UptimeMillis, new EventParam(EventParamType.UptimeMillis, report.getUptimeMillis().toString()));
		}
		if (report.getDataEnabled() != null) {
			this.params.put(EventParamType.DataEnabled, new EventParam(EventParamType.DataEnabled, report.getDataEnabled().toString()));
		}
		if (report.getPdpCause() != null) {
			this.params.put(EventParamType.FailCause, new EventParam(EventParamType.FailCause, report.getPdpCause()));
		}
		// Storage figures are added as a pair only when both free and total are present, so a
		// caller never sees one without the other.
		if (report.getFreeStorage() != null && report.getTotalStorage() != null) {
			this.params.put(EventParamType.FreeStorage, new EventParam(EventParamType.FreeStorage, report.getFreeStorage().toString()));
			this.params.put(EventParamType.TotalStorage, new EventParam(EventParamType.TotalStorage, report.getTotalStorage().toString()));
		}
		if (report.getDataConsumed() != null) {
			this.params.put(EventParamType.DataPlanConsumed, new EventParam(EventParamType.DataPlanConsumed, report.getDataConsumed().toString()));
		}
		if (report.getAPN() != null) {
			this.params.put(EventParamType.Apn, new EventParam(EventParamType.Apn, report.getAPN()));
		}
		if (report.getDataPlan() != null) {
			this.params.put(EventParamType.DataPlan, new EventParam(EventParamType.DataPlan, report.getDataPlan().toString()));
		}
	}

	private EventReport(final Parcel in) {
		// Reads fields in the order writeToParcel wrote them; a type code below zero stands for a
		// null type.
		this.read = in.readInt() == 1;
		this.userId = in.readString();
		this.timestamp = in.readString();
		final int typeCode = in.readInt();
		this.type = typeCode < 0 ? null : EventType.values()[typeCode];
		this.params = new HashMap<EventParamType, EventParam>();
		final int paramCount = in.readInt();
		for (int i = 0; i < paramCount; i++) {
			// Each entry is the parameter parcelable followed by its key ordinal, matching the
			// loop in writeToParcel.
			final EventParam param = in.readParcelable(EventParam.class.getClassLoader());
			final int codeParamType = in.readInt();
			final EventParamType paramType = EventParamType.values()[codeParamType];
			this.params.put(paramType, param);
		}
	}

	/**
	 * Returns the param value for the specified param type or null if the param is not set.
	 */
	public EventParam getParams(final EventParamType type) {
		// Returns null when the parameter was absent in the stored event.
		return this.params.get(type);
	}

	/**
	 * Type of this event.
	 */
	public EventType getType() {
		return this.type;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Whether the user read this event.
	 */
	public boolean isRead() {
		return this.read;
	}

	/**
	 * Marks the event as read/unread.
	 * 
	 * @param status
	 *          True if it should be marked as read.
	 */
	public void updateReadStatus(final boolean status) {
		synchronized (EventReport.class) {
			// Converts the public type back to the stored type so it can be matched by its code.
			// The row is found by its content because this object carries no row id.
			final EventDao eventDao = NxCore.getInstance().handlers.events;
			final ReportType reportType = FeedbackConverter.convert(getType());
			final String eventTimestamp = this.timestamp;
			synchronized (eventDao.core.database) {
				final Client client = eventDao.core.handlers.clients.getClient();
				// With no current client, nothing is looked up or changed.
				if (client != null) {
					final CompositeFilter filter = new CompositeFilter();
					final Query<ReportEvent> q = eventDao.core.database.reportEvents.newQuery();
					filter.add(q.equalTo(ReportEvent.USER_ID, client.getUserId()));
					if (reportType != null) {
						filter.add(q.equalTo(ReportEvent.TYPE, ReportType.toCode(reportType)));
					}
					// When both the type and the timestamp are null, only the user id constrains
					// the query.
					if (eventTimestamp != null) {
						filter.add(q.equalTo(ReportEvent.TIMESTAMP, eventTimestamp));
					}
					final List<ReportEvent> events = eventDao.core.database.reportEvents.find(filter);
					if (events != null && events.size() > 0) {
						// Only the first matching row is updated, even if several rows match the
						// filter.
						final ReportEvent event = events.get(0);
						event.setRead(status);
						eventDao.core.database.reportEvents.update(event);
					}
				}
			}
		}
	}

	/**
	 * Deletes event from local storage.
	 */
	public static void delete(final EventReport event) {
		synchronized (EventReport.class) {
			final EventDao eventDao = NxCore.getInstance().handlers.events;
			final ReportType reportType = FeedbackConverter.convert(event.getType());
			final String eventTimestamp = event.timestamp;
			synchronized (eventDao.core.database) {
				final Client client = eventDao.core.handlers.clients.getClient();
				if (client != null) {
					final CompositeFilter filter = new CompositeFilter();
					final Query<ReportEvent> q = eventDao.core.database.reportEvents.newQuery();
					filter.add(q.equalTo(ReportEvent.USER_ID, client.getUserId()));
					if (reportType != null) {
						filter.add(q.equalTo(ReportEvent.TYPE, ReportType.toCode(reportType)));
					}
					if (eventTimestamp != null) {
						filter.add(q.equalTo(ReportEvent.TIMESTAMP, eventTimestamp));
					}
					// Unlike updateReadStatus, every row matching the filter is removed, not just
					// the first.
					eventDao.core.database.reportEvents.deleteAll(filter);
				}
			}
		}
	}

	/**
	 * Parcelable implementation
	 */
	public static final Parcelable.Creator<EventReport> CREATOR = new Parcelable.Creator<EventReport>() {
		@Override
		public EventReport createFromParcel(final Parcel in) {
			return new EventReport(in);
		}

		@Override
		public EventReport[] newArray(final int size) {
			return new EventReport[size];
		}
	};

	/**
	 * Returns all current events.
	 */
	public static List<EventReport> findAll() {
		synchronized (EventReport.class) {
			final List<EventReport> result = new LinkedList<EventReport>();
			// Builds a LinkedList in the order the events handler yields them. The list is built
			// under the class lock, so it cannot interleave with a concurrent updateReadStatus or
			// delete.
			for (final ReportEvent event : NxCore.getInstance().handlers.events.findAll()) {
				result.add(new EventReport(event));
			}
			return result;
		}
	}

	@Override
	public void writeToParcel(final Parcel dest, final int flags) {
		// The boolean is written as 1 or 0 and a null type as -1, and the Parcel constructor
		// decodes both. The parameter count comes before the entries so the reader knows how many
		// pairs follow.
		dest.writeInt(this.read ? 1 : 0);
		dest.writeString(this.userId);
		dest.writeString(this.timestamp);
		dest.writeInt(this.type == null ? -1 : this.type.ordinal());
		dest.writeInt(this.params.size());
		for (final EventParamType key : this.params.keySet()) {
			dest.writeParcelable(this.params.get(key), flags);
			dest.writeInt(key.ordinal());
		}
	}
}
