/*
 * Turns finished task records of the current client into parcelable reports and removes those
 * records from the store as they are read. find builds one filter from the client's install id,
 * the ended flag and optional criteria, translating each criterion from the public enum to the
 * stored code, then applies order and limit. Each matching row is wrapped by the package-private
 * constructor and deleted right after. The findAll overloads are shortcuts to find with no
 * criteria. The Parcel constructor and writeToParcel mirror each other and carry the three enums
 * as ordinals.
 */
package ch.dorlevan.nxdroid.lib.reports;

import android.os.Parcel;
import android.os.Parcelable;

import ch.dorlevan.nxdroid.core.NxCore;
import ch.dorlevan.nxdroid.core.model.CallDirection;
import ch.dorlevan.nxdroid.core.model.ConfigFlag;
import ch.dorlevan.nxdroid.core.model.ConnectivityType;
import ch.dorlevan.nxdroid.core.model.Direction;
import ch.dorlevan.nxdroid.core.persistence.entities.Client;
import ch.dorlevan.nxdroid.core.persistence.entities.ReportTask;
import ch.dorlevan.nxdroid.lib.Location;
import ch.dorlevan.nxdroid.lib.Types;
import ch.dorlevan.nxdroid.lib.Types.NetDirection;
import ch.dorlevan.nxdroid.lib.Types.TaskType;
import ch.dorlevan.nxdroid.lib.conversion.FeedbackConverter;
import ch.dorlevan.nxdroid.lib.criteria.TaskReportCriteria;
import ch.dorlevan.persistence.CompositeFilter;
import ch.dorlevan.persistence.Query;

import java.util.LinkedList;
import java.util.List;

/**
 * Specifies a report for a single task. There is a lot of information included
 * in a single report.
 */
public final class TaskReport implements Parcelable {

	/**
	 * Parsed from the stored string timestamp; null when the record has none.
	 */
	private final Long timestamp;
	/**
	 * Never null after construction from a record, because missing or unmapped stored types become
	 * Unknown.
	 */
	private final TaskType type;
	private final Integer average;
	private final Integer maximum;
	private final Integer transferDuration;
	/**
	 * Likewise never null when built from a record: missing or unmapped directions become Unknown.
	 */
	private final NetDirection direction;
	private final Integer numberOfRepetitions;
	private final Integer executedRepetitions;
	private final Integer failedRepetitions;
	private final Double latitude;
	private final Double longitude;
	private final Double horizontalAccuracy;
	private final Integer sustainedThroughput;
	private final Types.ConnectivityType connectivityType;
	private Integer failedAccessibility;
	private Integer failedRetainability;
	
	TaskReport(final ReportTask report) {
		super();

		ConfigFlag configFlag = report.getType();
		TaskType taskType = null;
		if (configFlag != null) {
			// Maps stored flags to public task types, mostly by name. MOCall and MTCall become
			// MocCall and MtcCall, and anything else becomes Unknown.
			switch (configFlag) {
			case Ftp:
				taskType = TaskType.Ftp;
				break;
			case Http:
				taskType = TaskType.Http;
				break;
			case HttpStreams:
				taskType = TaskType.HttpStreams;
				break;
			case Ping:
				taskType = TaskType.Ping;
				break;
			case Browsing:
				taskType = TaskType.Browsing;
				break;
			case MOCall:
				taskType = TaskType.MocCall;
				break;
			case MTCall:
				taskType = TaskType.MtcCall;
				break;
			case VideoStreaming:
				taskType = TaskType.VideoStreaming;
				break;
			case SmsA:
				taskType = TaskType.SmsA;
				break;
			default:
				taskType = TaskType.Unknown;
				break;
			}
		} else {
			taskType = TaskType.Unknown;
		}

		this.type = taskType;
		this.average = report.getAverage();
		this.maximum = report.getMaximum();
		this.transferDuration = report.getTransferDuration();
		Direction dir = report.getDirection();
		NetDirection direction = null;
		if (dir != null) {
			// Down and Up map to Download and Upload; any other value, or a null direction, gives
			// Unknown.
			switch (dir) {
			case Down:
				direction = NetDirection.Download;
				break;
			case Up:
				direction = NetDirection.Upload;
				break;
			default:
				direction = NetDirection.Unknown;
				break;
			}
		} else {
			direction = NetDirection.Unknown;
		}
		this.direction = direction;

		this.numberOfRepetitions = report.getRepetitions();
		this.executedRepetitions = report.getExecRepetitions();
		this.failedRepetitions = report.getFailedRepetitions();
		this.latitude = report.getLatitude();
		this.longitude = report.getLongitude();
		this.horizontalAccuracy = report.getHorizontalAccuracy();
		// The stored transfer speed is exposed as the sustained throughput.
		this.sustainedThroughput = report.getTransferSpeed();
		this.connectivityType = FeedbackConverter.convert(report.getConnectivityType());
		this.failedAccessibility = report.getFailedAccessibility();
		this.failedRetainability = report.getFailedRetainability();

		if (report.getTimestamp() != null) {
			// Long.parseLong throws NumberFormatException for a non-numeric string, which aborts
			// construction and with it the surrounding find loop.
			this.timestamp = Long.parseLong(report.getTimestamp());
		} else {
			this.timestamp = null;
		}
	}

    /**
     * Returns the reports of ended tasks of the current client that match the criteria.
     * @param limit maximum number of entries, or null for no limit
     * @param ascending ordering
     * @param criteria filter criteria, or null for none
     */
     public static List<TaskReport> find (
                final Integer limit, 
                final boolean ascending, final TaskReportCriteria criteria) {

        List<TaskReport> result = null;

        final NxCore core = NxCore.getInstance();
	final Client client = core.handlers.clients.getClient();
        // Without a current client, an empty list is returned and nothing is queried or deleted.
        if (client == null) {
            result = new LinkedList<TaskReport>();
        } else {

            final CompositeFilter filter = new CompositeFilter();
            // All the conditions below go into one filter. The install id and ended-task
            // conditions always apply, so only finished tasks of this installation are returned.
            final Query<ReportTask> q = core.database.reportTasks.newQuery();

            // Only send reports for existing client
            filter.add(q.equalTo(ReportTask.INSTALL_ID, client.getInstallId()));
            filter.add(q.equalTo(ReportTask.TASK_ENDED, true));


            // Type filter
            if (criteria != null && criteria.getType() != null) {
                final TaskType taskType = criteria.getType();
                ConfigFlag flag = null;
                if (taskType != null) {
                    switch (taskType) {
                        case Ftp:
                            flag = ConfigFlag.Ftp;
                            break;
                        case Http:
                            flag = ConfigFlag.Http;
                            break;
                        case HttpStreams:
                            flag = ConfigFlag.HttpStreams;
                            break;
                        case Ping:
                            flag = ConfigFlag.Ping;
                            break;
                        case Browsing:
                            flag = ConfigFlag.Browsing;
                            break;
                        case MocCall:
                            flag = ConfigFlag.MOCall;
                            break;
                        case MtcCall:
                            flag = ConfigFlag.MTCall;
                            break;
                        case VideoStreaming:
                            flag = ConfigFlag.VideoStreaming;
                            break;
                        case SmsA:
                            flag = ConfigFlag.SmsA;
                            break;
                        default:
                            flag = ConfigFlag.Unknown;
                            break;
                    }
                } else {
                    flag = ConfigFlag.Unknown;
                }
                filter.add(q.equalTo(ReportTask.TYPE, ConfigFlag.toCode(flag)));
            }


            // Connectivity type filter
            if (criteria != null && criteria.getConnectivityType() != null) {
                final Types.ConnectivityType con = criteria.getConnectivityType();
                ConnectivityType connectivityType = null;
                if (con != null) {
                    // Only Mobile and Wifi are mapped; any other public value leaves
                    // connectivityType null, and that null is passed to toCode as it is.
                    switch (con) {
                        case Mobile:
                            connectivityType = ConnectivityType.Mobile;
                            break;
                        case Wifi:
                            connectivityType = ConnectivityType.Wifi;
                            break;
                    }
                }

                filter.add(q.equalTo(ReportTask.CONNECTIVITY_TYPE, ConnectivityType.toCode(connectivityType)));
            }

            // Direction filter
            if (criteria != null && criteria.getNetDirection() != null) {
                final NetDirection dir = criteria.getNetDirection();
                Direction direction = null;
                if (dir != null) {
                    // Upload selects Up; every other public direction, including Unknown, selects
                    // Down.
                    switch (dir) {
                        case Upload:
                            direction = Direction.Up;
                            break;
                        default:
                            direction = Direction.Down;
                            break;
                    }
                }

                filter.add(q.equalTo(ReportTask.DIRECTION, Direction.toCode(direction)));
            }

            // CallDirection filter
            if (criteria != null && criteria.getCallDirection() != null) {
				// The call direction is converted by FeedbackConverter and then encoded by
				// CallDirection.toCode.
				filter.add(q.equalTo(ReportTask.CALL_DIRECTION, CallDirection.toCode(FeedbackConverter
						.convert(criteria.getCallDirection()))));
            }
            
            // Order
            if (ascending) {
                // Ascending order is expressed by clearing the filter's descending flag.
                filter.descending = false;
            } else {
                filter.descending = true;
            }

            // Limit the result
            if (limit != null) {
                // A null limit leaves the result unbounded, which the no-argument findAll relies
                // on.
                filter.limit(limit);
            }

            result = new LinkedList<TaskReport>();
            // Each row is converted first and then deleted from the store, so a row is returned by
            // at most one call: a second find with the same criteria no longer sees it. If a
            // conversion throws, that row and the rows after it stay stored.
            for (final ReportTask entry : core.database.reportTasks.find(filter)) {
                result.add(new TaskReport(entry));
                core.database.reportTasks.delete(entry);
            }
        }

        return result;
    }

	
	
	/**
	 * Returns all the local reports for this application.
	 */
	public static List<TaskReport> findAll() {
		// Ascending, unlimited and unfiltered; like every find call, it also deletes what it
		// returns.
		return find(null, true,null);
	}

	/**
	 * Returns all the local reports for this application.
	 */
	public static List<TaskReport> findAll(final int limit) {
		// The int limit is boxed, so this overload always applies the limit.
		return find(limit, true,null);
	}

        /**
         * Same as the single-limit overload, but with the order chosen by the caller.
         */
        public static List<TaskReport> findAll(final int limit, boolean ascending) {
            return find(limit, ascending,null);

	}
	
	/**
	 * The computed (average) result.
	 */
	public final Integer getAverage() {
		return average;
	}

	/**
	 * The connectity type of the connection used for the task.
	 */
	public final Types.ConnectivityType getConnectivityType() {
		return connectivityType;
	}

	/**
	 * The number of executed repetitions of the task.
	 */
	public final Integer getExecutedRepetitions() {
		return executedRepetitions;
	}

	/**
	 * The number of failed accessibilities
	 */
	public final Integer getFailedAccessibility() {
		return failedAccessibility;
	}

	/**
	 * The number of failed repetitions of the task.
	 */
	public final Integer getFailedRepetitions() {
		return failedRepetitions;
	}

	/**
	 * The number of failed retainabilities.
	 */
	public final Integer getFailedRetainability() {
		return failedRetainability;
	}

	/**
	 * The location where the task was executed.
	 */
	public final Location getLocation() {
		// Builds a new Location on each call from the three stored coordinate values.
		return new Location(latitude, longitude, horizontalAccuracy);
	}

	/**
	 * The maximum computed result.
	 */
	public final Integer getMaximum() {
		return maximum;
	}

	/**
	 * The direction of the network traffic for data nettype tasks.
	 */
	public final NetDirection getNetDirection() {
		return direction;
	}

	/**
	 * The number of repetitions of the task.
	 */
	public final Integer getNumberOfRepetitions() {
		return numberOfRepetitions;
	}

	/**
	 * The number of successful repetitions.
	 */
	public final Integer getSuccessfulRepetitions() {
		// Derived rather than stored: 10 executed repetitions with 3 failed gives 7.
		return executedRepetitions - failedRepetitions;
	}

	/**
	 * The sustained throughput
	 */
	public final Integer getSustainedThroughput() {
		return sustainedThroughput;
	}

	/**
	 * The timestamp when the task report was created
	 */
	public final Long getTimestamp() {
		return timestamp;
	}

	/**
	 * The duration of the transfer.
	 */
	public final Integer getTransferDuration() {
		return transferDuration;
	}

	/**
	 * The type of task that was executed.
	 */
	public final TaskType getType() {
		return type;
	}

	private TaskReport(final Parcel in) {
		super();

		// All values are read with this class's loader. The enum fields come back as Integer
		// ordinals and are looked up in values(), so the enum declaration order must match the
		// writer's.
		final ClassLoader loader = TaskReport.class.getClassLoader();
		this.timestamp = (Long) in.readValue(loader);
		this.type = TaskType.values()[(Integer) in.readValue(loader)];
		this.average = (Integer) in.readValue(loader);
		this.maximum = (Integer) in.readValue(loader);
		this.transferDuration = (Integer) in.readValue(loader);
		this.direction = NetDirection.values()[(Integer) in.readValue(loader)];
		this.numberOfRepetitions = (Integer) in.readValue(loader);
		this.executedRepetitions = (Integer) in.readValue(loader);
		this.failedRepetitions = (Integer) in.readValue(loader);
		this.latitude = (Double) in.readValue(loader);
		this.longitude = (Double) in.readValue(loader);
		this.horizontalAccuracy = (Double) in.readValue(loader);
		this.sustainedThroughput = (Integer) in.readValue(loader);
		this.connectivityType = Types.ConnectivityType.values()[(Integer) in.readValue(loader)];
		this.failedAccessibility = (Integer) in.readValue(loader);
		this.failedRetainability = (Integer) in.readValue(loader);
	}

	/**
	 * Framework entry point for rebuilding reports and report arrays from a parcel.
	 */
	public static final Parcelable.Creator<TaskReport> CREATOR = new Parcelable.Creator<TaskReport>() {
		@Override
		public TaskReport createFromParcel(final Parcel in) {
			return new TaskReport(in);
		}

		@Override
		public TaskReport[] newArray(final int size) {
			return new TaskReport[size];
		}
	};

	@Override
	public final int describeContents() {
		return 0;
	}

	@Override
	public final void writeToParcel(final Parcel dest, final int flags) {
		// The order must match the Parcel constructor exactly. writeValue tags each value, so null
		// numeric fields come back as null, while the three enums are written as their ordinals.
		dest.writeValue(this.timestamp);
		dest.writeValue(this.type.ordinal());
		dest.writeValue(this.average);
		dest.writeValue(this.maximum);
		dest.writeValue(this.transferDuration);
		dest.writeValue(this.direction.ordinal());
		dest.writeValue(this.numberOfRepetitions);
		dest.writeValue(this.executedRepetitions);
		dest.writeValue(this.failedRepetitions);
		dest.writeValue(this.latitude);
		dest.writeValue(this.longitude);
		dest.writeValue(this.horizontalAccuracy);
		dest.writeValue(this.sustainedThroughput);
		dest.writeValue(this.connectivityType.ordinal());
		dest.writeValue(this.failedAccessibility);
		dest.writeValue(this.failedRetainability);
	}
}
