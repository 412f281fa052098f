/*
 * Turns stored per-call result rows of the current installation into read-only, parcelable call
 * reports, and deletes each row as it is converted. The static find method builds a
 * CompositeFilter from the installation id, sort order, limit, roaming flag and call direction,
 * and runs it through the day-call-results DAO. It then narrows the fetched list in memory by
 * access and retainability status. Each remaining entity goes through the private mapping
 * constructor, which translates core enums to the Types enums with an unknown fallback, and the
 * row is then deleted. The findAll overloads only supply defaults for find, and writeToParcel and
 * the Parcel constructor must keep one shared field order.
 */
package ch.dorlevan.nxdroid.lib.reports;

import android.os.Parcel;
import android.os.Parcelable;

import ch.dorlevan.nxdroid.core.NxCore;
import ch.dorlevan.nxdroid.core.model.CallDirection;
import ch.dorlevan.nxdroid.core.model.CallStatus;
import ch.dorlevan.nxdroid.core.persistence.entities.Client;
import ch.dorlevan.nxdroid.core.persistence.entities.DayCallResults;
import ch.dorlevan.nxdroid.lib.Location;
import ch.dorlevan.nxdroid.lib.Types;
import ch.dorlevan.nxdroid.lib.conversion.FeedbackConverter;
import ch.dorlevan.nxdroid.lib.criteria.CallReportCriteria;
import ch.dorlevan.persistence.CompositeFilter;
import ch.dorlevan.persistence.Query;

import java.util.ArrayList;
import java.util.List;

/**
 * Snapshot of one call result. Instances come only from find or from CREATOR, and only the
 * constructors assign fields, so a report does not change after it is built.
 */
public class CallReport
	implements Parcelable {

/*******************************************************************************
 *                                                                             *
 * I N T E G E R S                                                             *
 *                                                                             *
 ******************************************************************************/

    private Integer accessTime;
    /**
     * Copied unchanged from the entity and possibly null; writeValue and readValue carry a null
     * through the parcel round trip as null.
     */
    private Integer retainabilityDuration;

/*******************************************************************************
 *                                                                             *
 * L O N G   I N T E G E R S                                                   *
 *                                                                             *
 ******************************************************************************/

    private Long timestamp;

/*******************************************************************************
 *                                                                             *
 * E N U M E R A T I O N S                                                     *
 *                                                                             *
 ******************************************************************************/

    private Types.CallDirection callDirection;
    /**
     * The three enum fields are never null after the mapping constructor, because a null or
     * unmapped raw value falls back to Unknown or UnknownError. writeToParcel relies on this when
     * it calls ordinal() on each of them.
     */
    private Types.CallAccessStatus accessStatus;
    private Types.RetainabilityStatus retainabilityStatus;

/*******************************************************************************
 *                                                                             *
 * B O O L E A N S                                                             *
 *                                                                             *
 ******************************************************************************/

    private boolean roaming;

/*******************************************************************************
 *                                                                             *
 * D O U B L E S                                                               *
 *                                                                             *
 ******************************************************************************/

    private Double latitude;
    /**
     * The coordinate parts are copied as they are from the entity and may be null; getLocation
     * combines them on demand.
     */
    private Double longitude;
    private Double horizontalAccuracy;

/*******************************************************************************
 *                                                                             *
 * C O N S T R U C T O R S                                                     *
 *                                                                             *
 ******************************************************************************/

    private CallReport(DayCallResults result) {

        // result must not be null, or this first getter call throws NullPointerException before
        // any field is set.
        roaming = result.getRoaming();

        // get time of call initialize
        timestamp = result.getInitTimestamp();

        // get direction status of the call

        Types.CallDirection callDirection;
        CallDirection rawDirection = result.getDirection();

        // A null direction takes the else branch, and any constant other than Moc or Mtc hits the
        // default. For example, a null raw direction yields Types.CallDirection.Unknown.
        if (rawDirection != null) {
            switch (rawDirection) {
                case Moc:
                    callDirection = Types.CallDirection.Moc;
                    break;
                case Mtc:
                    callDirection = Types.CallDirection.Mtc;
                    break;
                default:
                    callDirection = Types.CallDirection.Unknown;
                    break;
            }
        } else {
            callDirection = Types.CallDirection.Unknown;
        }

        this.callDirection = callDirection;

        // get access status of the call

        Types.CallAccessStatus accessStatus;
        CallStatus.AccessStatus rawAccessStatus = result.getAccessStatus();

        // Each raw access status maps to the Types constant with the same name. A null value, or
        // any constant not listed, falls back to UnknownError, so the field always holds a value.
        if (rawAccessStatus != null) {
            switch (rawAccessStatus) {
                case Ok:
                    accessStatus = Types.CallAccessStatus.Ok;
                    break;
                case CancelAfterNoAlerting:
                    accessStatus = Types.CallAccessStatus.CancelAfterNoAlerting;
                    break;
                case BBusy:
                    accessStatus = Types.CallAccessStatus.BBusy;
                    break;
                case UnknownError:
                    accessStatus = Types.CallAccessStatus.UnknownError;
                    break;
                case Fail:
                    accessStatus = Types.CallAccessStatus.Fail;
                    break;
                case JobDurationExceeded:
                    accessStatus = Types.CallAccessStatus.JobDurationExceeded;
                    break;
                case AccessTimeout:
                    accessStatus = Types.CallAccessStatus.AccessTimeout;
                    break;
                case IncomingMissed:
                    accessStatus = Types.CallAccessStatus.IncomingMissed;
                    break;
                case IncomingRejected:
                    accessStatus = Types.CallAccessStatus.IncomingRejected;
                    break;
                case NoService:
                    accessStatus = Types.CallAccessStatus.NoService;
                    break;
                case UserAbort:
                    accessStatus = Types.CallAccessStatus.UserAbort;
                    break;
                default:
                    accessStatus = Types.CallAccessStatus.UnknownError;
                    break;
            }
        } else {
            accessStatus = Types.CallAccessStatus.UnknownError;
        }

        this.accessStatus = accessStatus;

        // get retainability status of the call

        Types.RetainabilityStatus retainabilityStatus;
        CallStatus.RetStatus rawRetentionStatus = result.getRetStatus();

        // Same pattern for retainability. For example, a raw Drop becomes
        // RetainabilityStatus.Drop, while null or an unlisted constant becomes UnknownError.
        if (rawRetentionStatus != null) {
            switch (rawRetentionStatus) {
                case Ok:
                    retainabilityStatus = Types.RetainabilityStatus.Ok;
                    break;
                case BReject:
                    retainabilityStatus = Types.RetainabilityStatus.BReject;
                    break;
                case TaskTimeout:
                    retainabilityStatus = Types.RetainabilityStatus.TaskTimeout;
                    break;
                case CancelledUser:
                    retainabilityStatus = Types.RetainabilityStatus.CancelledUser;
                    break;
                case Drop:
                    retainabilityStatus = Types.RetainabilityStatus.Drop;
                    break;
                case NoAnswer:
                    retainabilityStatus = Types.RetainabilityStatus.NoAnswer;
                    break;
                case UnknownError:
                    retainabilityStatus = Types.RetainabilityStatus.UnknownError;
                    break;
                case JobDurationExceeded:
                    retainabilityStatus = Types.RetainabilityStatus.JobDurationExceeded;
                    break;
                default:
                    retainabilityStatus = Types.RetainabilityStatus.UnknownError;
                    break;
            }
        } else {
            retainabilityStatus = Types.RetainabilityStatus.UnknownError;
        }

        this.retainabilityStatus = retainabilityStatus;

        // Location parts are stored separately here and only joined into a Location object by
        // getLocation.
        latitude = result.getLatitude();
        longitude = result.getLongitude();
        horizontalAccuracy = result.getHorizontalAccuracy();

        // Both durations stay nullable Integers, exactly as the entity returns them.
        accessTime = result.getAccessTime();
        retainabilityDuration = result.getRetDuration();

    }

    private CallReport(Parcel parcel) {

        // Reads fields in exactly the order writeToParcel writes them, enums by their ordinals.
        roaming = (Byte) parcel.readValue(Byte.class.getClassLoader()) == 1;
        timestamp = (Long) parcel.readValue(Long.class.getClassLoader());
        // Each enum is rebuilt by indexing values() with the ordinal that was written. Both ends
        // therefore need the same enum declaration order, and an out-of-range ordinal throws
        // ArrayIndexOutOfBoundsException.
        callDirection = Types.CallDirection.values()[(int) parcel.readValue(Integer.class.getClassLoader())];
        accessStatus = Types.CallAccessStatus.values()[(int) parcel.readValue(Integer.class.getClassLoader())];
        retainabilityStatus = Types.RetainabilityStatus.values()[(int) parcel.readValue(Integer.class.getClassLoader())];
        latitude = (Double) parcel.readValue(Double.class.getClassLoader());
        longitude = (Double) parcel.readValue(Double.class.getClassLoader());
        horizontalAccuracy = (Double) parcel.readValue(Double.class.getClassLoader());
        accessTime = (Integer) parcel.readValue(Integer.class.getClassLoader());
        retainabilityDuration = (Integer) parcel.readValue(Integer.class.getClassLoader());

    }

/*******************************************************************************
 *                                                                             *
 * G E N E R I C   M E T H O D S                                               *
 *                                                                             *
 ******************************************************************************/

    public static List<CallReport> find(Integer limit, boolean ascending, CallReportCriteria criteria) {

        // Returns an empty list when the core is not available or no client is stored. Otherwise
        // it returns the matching rows of the current installation and deletes every row it
        // returns from the database.
        NxCore nxCore = NxCore.getInstance();

        if (nxCore == null) {

            return new ArrayList<CallReport>();

        }

        // Fetch installation identifier

        Client client = nxCore.clientModule.clientDao.getClient();

        if (client == null) {

            return new ArrayList<CallReport>();

        }

        CompositeFilter filter = new CompositeFilter();

        Query<DayCallResults> provider = nxCore.callModule.database.dayCallResultsDao.query();
        // The first condition restricts rows to the stored client's installation id, so rows of
        // another installation are never returned or deleted.
        filter.add(provider.where(DayCallResults.INSTALL_ID, client.getInstallId()));

        // ascending is the inverse of the filter's descending flag. For example, ascending=false
        // sets descending=true.
        if (ascending) {

            filter.descending = false;

        } else {

            filter.descending = true;

        }

        // The query applies the limit before the in-memory status filters below run, so the result
        // can hold fewer than limit reports. A null limit leaves the filter without a limit set by
        // this code.
        if (limit != null) {

            filter.setLimit(limit);

        }

        // Only roaming and direction go into the query. A null criteria object, or a null field
        // inside it, simply skips that condition.
        if (criteria != null) {

            // Only consider sessions with the selected roaming state

            if (criteria.isRoaming() != null) {

                filter.add(provider.where(DayCallResults.ROAMING, criteria.isRoaming()));

            }

            // Only consider sessions with the selected call direction

            if (criteria.getCallDirection() != null) {

                // The public direction is converted to the core enum and then to its stored code,
                // because the DIRECTION column is compared with that code rather than with the
                // enum.
                CallDirection callDirection = FeedbackConverter.toCallDirection(criteria.getCallDirection());

                filter.add(provider.where(DayCallResults.DIRECTION, CallDirection.toCode(callDirection)));

            }

        }

        // The status criteria below work on this fetched list, not in the query.
        List<DayCallResults> entityList = nxCore.callModule.database.dayCallResultsDao.find(filter);

        // Only consider sessions with the selected access status

        if (criteria != null) {

            if (criteria.getCallAccessStatus() != null) {

                Types.CallAccessStatus accessStatus = criteria.getCallAccessStatus();

                // status stays null when the requested value has no case in the switch. In that
                // case only entities whose access status is also null pass the loop below.
                CallStatus.AccessStatus status = null;

                if (accessStatus != null) {

                    switch (accessStatus) {

                        case Ok:
                            status = CallStatus.AccessStatus.Ok;
                            break;
                        case UnknownError:
                            status = CallStatus.AccessStatus.UnknownError;
                            break;
                        case Fail:
                            status = CallStatus.AccessStatus.Fail;
                            break;
                        case UserAbort:
                            status = CallStatus.AccessStatus.UserAbort;
                            break;
                        case CancelAfterNoAlerting:
                            status = CallStatus.AccessStatus.CancelAfterNoAlerting;
                            break;
                        case BBusy:
                            status = CallStatus.AccessStatus.BBusy;
                            break;
                        case IncomingMissed:
                            status = CallStatus.AccessStatus.IncomingMissed;
                            break;
                        case IncomingRejected:
                            status = CallStatus.AccessStatus.IncomingRejected;
                            break;
                        case AccessTimeout:
                            status = CallStatus.AccessStatus.AccessTimeout;
                            break;
                        case JobDurationExceeded:
                            status = CallStatus.AccessStatus.JobDurationExceeded;
                            break;
                        case NoService:
                            status = CallStatus.AccessStatus.NoService;
                            break;

                    }

                }

                // Iterates backwards so that removing the entry at i does not shift the entries
                // still to be visited. Rows that do not match are only dropped from the result and
                // stay in the database.
                for (int i = entityList.size() - 1; i >= 0; --i) {

                    DayCallResults entity = entityList.get(i);

                    // Enum constants are singletons, so comparing them by reference with != is an
                    // exact equality test.
                    if (entity.getAccessStatus() != status) {

                        entityList.remove(entity);

                    }

                }

            }

            // Only consider sessions with the selected hold status

            if (criteria.getRetainabilityStatus() != null) {

                Types.RetainabilityStatus retainabilityStatus = criteria.getRetainabilityStatus();

                // As with access status, status stays null for a value without a case, and then
                // only entities with a null retainability status are kept.
                CallStatus.RetStatus status = null;

                if (retainabilityStatus != null) {

                    switch (retainabilityStatus) {

                        case Ok:
                            status = CallStatus.RetStatus.Ok;
                            break;
                        case UnknownError:
                            status = CallStatus.RetStatus.UnknownError;
                            break;
                        case Drop:
                            status = CallStatus.RetStatus.Drop;
                            break;
                        case CancelledUser:
                            status = CallStatus.RetStatus.CancelledUser;
                            break;
                        case NoAnswer:
                            status = CallStatus.RetStatus.NoAnswer;
                            break;
                        case BReject:
                            status = CallStatus.RetStatus.BReject;
                            break;
                        case TaskTimeout:
                            status = CallStatus.RetStatus.TaskTimeout;
                            break;
                        case JobDurationExceeded:
                            status = CallStatus.RetStatus.JobDurationExceeded;
                            break;

                    }

                }

                // Same in-memory filter as for access status. Rows that fail it are removed from
                // the list and stay in the database.
                for (int i = entityList.size() - 1; i >= 0; --i) {

                    DayCallResults entity = entityList.get(i);

                    // Rows removed here are only dropped from the list; they are neither converted
                    // nor deleted.
                    if (entity.getRetStatus() != status) {

                        entityList.remove(entity);

                    }

                }

            }

        }

        // Each entity is copied into a CallReport before its row is deleted, so the report keeps
        // all its values after the row is gone.
        List<CallReport> callReportList = new ArrayList<CallReport>();

        for (DayCallResults entity : entityList) {

            callReportList.add(new CallReport(entity));

            nxCore.callModule.database.dayCallResultsDao.delete(entity);

        }

        return callReportList;

    }

    /**
     * Ascending order, no limit and no criteria. Like find, it deletes every row it returns, so a
     * second call does not return those rows again.
     */
    public static List<CallReport> findAll() {

        return CallReport.find(null, true, null);

    }

    /**
     * Same as findAll() but passes limit to the query, which caps the number of rows fetched and
     * therefore deleted.
     */
    public static List<CallReport> findAll(int limit) {

        return CallReport.find(limit, true, null);

    }

    /**
     * Limit plus an explicit sort direction, with no criteria; the returned rows are deleted as in
     * find.
     */
    public static List<CallReport> findAll(int limit, boolean ascending) {

        return CallReport.find(limit, ascending, null);

    }

/*******************************************************************************
 *                                                                             *
 * G E T T E R S                                                               *
 *                                                                             *
 ******************************************************************************/

    public boolean wasInRoaming() {

        return roaming;

    }

    public Types.CallDirection getCallDirection() {

        return callDirection;

    }

    public Long getTimestamp() {

        return timestamp;

    }

    public Types.CallAccessStatus getAccessStatus() {

        return accessStatus;

    }

    public Integer getAccessTime() {

        return accessTime;

    }

    public Types.RetainabilityStatus getRetainabilityStatus() {

        return retainabilityStatus;

    }

    public Integer getRetainatibilityDuration() {

        return retainabilityDuration;

    }

    /**
     * Builds a new Location on every call from the three stored coordinates, any of which may be
     * null.
     */
    public Location getLocation() {

        return new Location(latitude, longitude, horizontalAccuracy);

    }

/*******************************************************************************
 *                                                                             *
 * P A R C E L A B L E                                                         *
 *                                                                             *
 ******************************************************************************/

    @Override
    public int describeContents() {

        // 0 marks that the flattened form holds only boxed numbers and enum ordinals, with no file
        // descriptors.
        return 0;

    }

/*******************************************************************************
 *                                                                             *
 * P A R C E L A B L E                                                         *
 *                                                                             *
 ******************************************************************************/

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        // roaming is written as a boxed byte, 1 or 0, which the Parcel constructor turns back into
        // a boolean with == 1. Every write here must stay in the same order as the reads there.
        dest.writeValue((byte) (roaming ? 1 : 0));
        dest.writeValue(timestamp);
        // ordinal() would throw on a null enum; the mapping constructor ensures that none of the
        // three is null.
        dest.writeValue(callDirection.ordinal());
        dest.writeValue(accessStatus.ordinal());
        dest.writeValue(retainabilityStatus.ordinal());
        dest.writeValue(latitude);
        dest.writeValue(longitude);
        dest.writeValue(horizontalAccuracy);
        dest.writeValue(accessTime);
        dest.writeValue(retainabilityDuration);

    }

/*******************************************************************************
 *                                                                             *
 * P A R C E L A B L E   C R E A T O R                                         *
 *                                                                             *
 ******************************************************************************/

    public static final Parcelable.Creator<CallReport> CREATOR = new Parcelable.Creator<CallReport>() {

        // Android finds this public static CREATOR field when it rebuilds instances;
        // createFromParcel hands the parcel to the private Parcel constructor.
        @Override
        public CallReport createFromParcel(Parcel parcel) {

            return new CallReport(parcel);

        }

        @Override
        public CallReport[] newArray(int size) {

            return new CallReport[size];

        }

    };

}
