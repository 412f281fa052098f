/*
 * Turns report sessions of the current installation that are flagged as ended into immutable,
 * parcelable cycle reports, and deletes each session row as it converts it. find applies every
 * condition in the query: installation id, ended flag, optional job name and cycle status, sort
 * order and limit. Each fetched session then goes through the private mapping constructor.
 * getDataTechnologyList decodes the stored technology bit mask, and getTaskReportList loads the
 * session's tasks on demand through the task DAO, using the kept install and session ids. The
 * Parcel constructor and writeToParcel share one field order.
 */
package ch.dorlevan.nxdroid.lib.reports;

import android.os.Parcel;
import android.os.Parcelable;

import ch.dorlevan.nxdroid.core.NxCore;
import ch.dorlevan.nxdroid.core.model.DataTechnology;
import ch.dorlevan.nxdroid.core.model.JobStatus;
import ch.dorlevan.nxdroid.core.persistence.entities.Client;
import ch.dorlevan.nxdroid.core.persistence.entities.ReportSession;
import ch.dorlevan.nxdroid.core.persistence.entities.ReportTask;
import ch.dorlevan.nxdroid.lib.Location;
import ch.dorlevan.nxdroid.lib.Types;
import ch.dorlevan.nxdroid.lib.criteria.CycleReportCriteria;
import ch.dorlevan.persistence.CompositeFilter;
import ch.dorlevan.persistence.Query;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Every field is final and set once in a constructor, and no method changes one afterwards.
 */
public final class CycleReport
    implements Parcelable {

/*******************************************************************************
 *                                                                             *
 * D O U B L E S                                                               *
 *                                                                             *
 ******************************************************************************/

    private final Double longitude;
    private final Double latitude;
    private final Double horizontalAccuracy;

/*******************************************************************************
 *                                                                             *
 * L O N G   I N T E G E R S                                                   *
 *                                                                             *
 ******************************************************************************/

    private final Long timestamp;

/*******************************************************************************
 *                                                                             *
 * I N T E G E R S                                                             *
 *                                                                             *
 ******************************************************************************/

    private final Integer dataTechnologies;
    /**
     * dataTechnologies is a bit mask decoded by getDataTechnologyList. sessionId and installId
     * together identify the session, and getTaskReportList uses them to look up its tasks after
     * find has already deleted the session row.
     */
    private final Integer sessionId;

/*******************************************************************************
 *                                                                             *
 * S T R I N G S                                                               *
 *                                                                             *
 ******************************************************************************/

    private final String installId;
    private final String jobName;

/*******************************************************************************
 *                                                                             *
 * E N U M S                                                                   *
 *                                                                             *
 ******************************************************************************/

    private final Types.CycleStatus cycleStatus;

/*******************************************************************************
 *                                                                             *
 * C O N S T R U C T O R S                                                     *
 *                                                                             *
 ******************************************************************************/

    private CycleReport(ReportSession session) {

        // session must not be null, since every field is read from it without a check.
        installId = session.getInstallId();
        sessionId = session.getSessionId();

        jobName = session.getJobName();

        JobStatus status = session.getStatus();

        Types.CycleStatus cycleStatus;

        // Only Ok, CancelledUser and JobDurationExceeded keep their meaning. A null status and
        // every other job status become UnknownError, so cycleStatus is never null.
        if (status != null) {
            switch (status) {
                case Ok:
                    cycleStatus = Types.CycleStatus.Ok;
                    break;
                case CancelledUser:
                    cycleStatus = Types.CycleStatus.CancelledUser;
                    break;
                case JobDurationExceeded:
                    cycleStatus = Types.CycleStatus.JobDurationExceeded;
                    break;
                default:
                    cycleStatus = Types.CycleStatus.UnknownError;
                    break;
            }
        } else {
            cycleStatus = Types.CycleStatus.UnknownError;
        }

        this.cycleStatus = cycleStatus;

        latitude = session.getLatitude();
        longitude = session.getLongitude();
        horizontalAccuracy = session.getHorizontalAccuracy();
        dataTechnologies = session.getDataTechnologies();

        // The session stores its timestamp as text. For example, "12345" becomes 12345L and null
        // stays null, while non-numeric text makes Long.parseLong throw NumberFormatException.
        String timeStamp = session.getTimestamp();

        if (timeStamp == null) {
            timestamp = null;
        } else {
            timestamp = Long.parseLong(timeStamp);
        }

    }

    /**
     * Reads in the order writeToParcel writes: install id, session id, timestamp, job name, status
     * ordinal, longitude, latitude, accuracy, technology mask.
     */
    private CycleReport(Parcel parcel) {

        installId = (String) parcel.readValue(String.class.getClassLoader());
        sessionId = (Integer) parcel.readValue(Integer.class.getClassLoader());
        timestamp = (Long) parcel.readValue(Long.class.getClassLoader());
        jobName = (String) parcel.readValue(String.class.getClassLoader());
        // The status comes back by indexing values() with the written ordinal, so both ends need
        // the same CycleStatus declaration order.
        cycleStatus = Types.CycleStatus.values()[(int) parcel.readValue(Integer.class.getClassLoader())];
        longitude = (Double) parcel.readValue(Double.class.getClassLoader());
        latitude = (Double) parcel.readValue(Double.class.getClassLoader());
        horizontalAccuracy = (Double) parcel.readValue(Double.class.getClassLoader());
        dataTechnologies = (Integer) parcel.readValue(Integer.class.getClassLoader());

    }

/*******************************************************************************
 *                                                                             *
 * G E N E R I C   M E T H O D S                                               *
 *                                                                             *
 ******************************************************************************/

    public static List<CycleReport> find(Integer limit, boolean ascending, CycleReportCriteria criteria) {

        NxCore nxCore = NxCore.getInstance();

        // get search parameters to restrict to current client

        Client client = nxCore.clientModule.clientDao.getClient();

        if (client == null) {

            return new LinkedList<CycleReport>();

        }

        // only consider sessions whose report has ended

        CompositeFilter filter = new CompositeFilter();

        Query<ReportSession> provider = nxCore.cycleModule.sessionDao.query();
        filter.add(provider.where(ReportSession.INSTALL_ID, client.getInstallId()));
        filter.add(provider.where(ReportSession.REPORT_ENDED, true));

        /* conditionally set search parameters if the user has set.. */

        if (criteria != null) {

            /* ..job name */

            if (criteria.getJobName() != null) {

                // Job names are matched as a plain equality condition on the JOB_NAME column.
                filter.add(provider.where(ReportSession.JOB_NAME, criteria.getJobName()));

            }

            /* ..cycle status criteria */

            if (criteria.getCycleStatus() != null) {

                // The public status is mapped to the core JobStatus and then to its stored code,
                // because the STATUS column is compared with that code. For example, CancelledUser
                // maps to JobStatus.CancelledUser.
                Object statusName = ReportSession.STATUS;
                Types.CycleStatus cycleStatus = criteria.getCycleStatus();

                JobStatus status;

                if (cycleStatus != null) {
                    switch (cycleStatus) {
                        case CancelledUser:
                            status = JobStatus.CancelledUser;
                            break;
                        case Ok:
                            status = JobStatus.Ok;
                            break;
                        case UnknownError:
                            status = JobStatus.UnknownError;
                            break;
                        case JobDurationExceeded:
                            status = JobStatus.JobDurationExceeded;
                            break;
                        default:
                            status = JobStatus.UnknownError;
                            break;
                    }
                } else {
                    status = JobStatus.UnknownError;
                }

                filter.add(provider.where(statusName, JobStatus.toCode(status)));

            }

        }

        /* limit size of resulting list */

        if (ascending) {

            filter.descending = false;

        } else {

            filter.descending = true;

        }

        // Every condition is part of the query, so the limit counts only matching sessions. A null
        // limit sets none.
        if (limit != null) {

            filter.setLimit(limit);

        }

        // convert each session to a cycle report and delete the former from the database

        List<ReportSession> sessionList = nxCore.cycleModule.sessionDao.find(filter);

        List<CycleReport> cycleReportList = new LinkedList<CycleReport>();

        // Each session is copied into a CycleReport before its row is deleted, so the report keeps
        // its values after the row is gone.
        for (ReportSession session : sessionList) {

            cycleReportList.add(new CycleReport(session));

            nxCore.cycleModule.sessionDao.delete(session);

        }

        return cycleReportList;

    }

    /**
     * Ascending order, no limit and no criteria. As in find, every session returned is deleted.
     */
    public static List<CycleReport> findAll() {

        return CycleReport.find(null, true, null);

    }

    /**
     * Caps the number of sessions fetched, and therefore deleted, at limit, in ascending order.
     */
    public static List<CycleReport> findAll(int limit) {

        return CycleReport.find(limit, true, null);

    }

    /**
     * Limit plus an explicit sort direction, with no criteria; the returned sessions are deleted
     * as in find.
     */
    public static List<CycleReport> findAll(int limit, boolean ascending) {

        return CycleReport.find(limit, ascending, null);

    }

/*******************************************************************************
 *                                                                             *
 * G E T T E R S                                                               *
 *                                                                             *
 ******************************************************************************/

    public final Types.CycleStatus getCycleStatus() {

        return cycleStatus;

    }

    /**
     * Tests nine technologies in a fixed order and adds each one whose mask bit is set in
     * dataTechnologies. For example, a mask with only the Gprs and Lte bits set yields [Gprs,
     * Lte], and a null mask gives an empty list.
     */
    public final List<Types.DataTechnology> getDataTechnologyList() {

        List<Types.DataTechnology> dataTechnologyList = new LinkedList<Types.DataTechnology>();

        if (dataTechnologies != null) {

            if ((DataTechnology.toMask(DataTechnology.Gprs) & dataTechnologies) != 0) {

                dataTechnologyList.add(Types.DataTechnology.Gprs);

            }

            if ((DataTechnology.toMask(DataTechnology.Edge) & dataTechnologies) != 0) {

                dataTechnologyList.add(Types.DataTechnology.Edge);

            }

            if ((DataTechnology.toMask(DataTechnology.UmtsR99) & dataTechnologies) != 0) {

                dataTechnologyList.add(Types.DataTechnology.UmtsR99);

            }

            if ((DataTechnology.toMask(DataTechnology.Hsdpa) & dataTechnologies) != 0) {

                dataTechnologyList.add(Types.DataTechnology.Hsdpa);

            }

            if ((DataTechnology.toMask(DataTechnology.Hsupa) & dataTechnologies) != 0) {

                dataTechnologyList.add(Types.DataTechnology.Hsupa);

            }

            if ((DataTechnology.toMask(DataTechnology.HspaPlus) & dataTechnologies) != 0) {

                dataTechnologyList.add(Types.DataTechnology.HspaPlus);

            }

            if ((DataTechnology.toMask(DataTechnology.Wifi) & dataTechnologies) != 0) {

                dataTechnologyList.add(Types.DataTechnology.Wifi);

            }

            if ((DataTechnology.toMask(DataTechnology.HspaDC) & dataTechnologies) != 0) {

                dataTechnologyList.add(Types.DataTechnology.HspaDC);

            }

            if ((DataTechnology.toMask(DataTechnology.Lte) & dataTechnologies) != 0) {

                dataTechnologyList.add(Types.DataTechnology.Lte);

            }

        }

        return dataTechnologyList;

    }

    public final String getJobName() {

        return jobName;

    }

    /**
     * Builds a new Location on every call from the three stored coordinates, any of which may be
     * null.
     */
    public final Location getLocation() {

        return new Location(latitude, longitude, horizontalAccuracy);

    }

    /**
     * Queries by example: a fresh ReportTask with only the install and session ids set serves as
     * the template for taskDao.find. Every call runs the query again and builds new TaskReport
     * objects.
     */
    public final List<TaskReport> getTaskReportList() {

        List<TaskReport> taskReportList = new ArrayList<TaskReport>();

        NxCore core = NxCore.getInstance();

        ReportTask task = core.cycleModule.taskDao.create();
        task.setInstallId(installId);
        task.setSessionId(sessionId);

        List<ReportTask> taskList = core.cycleModule.taskDao.find(task);

        for (ReportTask reportTask : taskList) {

            taskReportList.add(new TaskReport(reportTask));

        }

        // Called only after every found task has been turned into a TaskReport, and it receives
        // the template object built above.
        core.cycleModule.taskDao.delete(task);

        return taskReportList;

    }

    public final Long getTimestamp() {

        return timestamp;

    }

/*******************************************************************************
 *                                                                             *
 * P A R C E L A B L E                                                         *
 *                                                                             *
 ******************************************************************************/

    @Override
    public final int describeContents() {

        // 0 marks that the flattened form holds only strings, boxed numbers and an ordinal, with
        // no file descriptors.
        return 0;

    }

/*******************************************************************************
 *                                                                             *
 * P A R C E L A B L E                                                         *
 *                                                                             *
 ******************************************************************************/

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {

        // The order here must match the reads in the Parcel constructor. Strings and boxed numbers
        // go through writeValue, which also carries nulls.
        parcel.writeValue(installId);
        parcel.writeValue(sessionId);

        parcel.writeValue(timestamp);

        parcel.writeValue(jobName);

        // ordinal() needs a non-null status, which the mapping constructor ensures through its
        // UnknownError fallback.
        parcel.writeValue(cycleStatus.ordinal());

        parcel.writeValue(longitude);
        parcel.writeValue(latitude);
        parcel.writeValue(horizontalAccuracy);

        parcel.writeValue(dataTechnologies);

    }

/*******************************************************************************
 *                                                                             *
 * P A R C E L A B L E   C R E A T O R                                         *
 *                                                                             *
 ******************************************************************************/

    public static final Parcelable.Creator<CycleReport> CREATOR = new Parcelable.Creator<CycleReport>() {

        // Android reads this public static CREATOR field to rebuild instances; createFromParcel
        // delegates to the private Parcel constructor.
        @Override
        public CycleReport createFromParcel(Parcel parcel) {

            return new CycleReport(parcel);

        }

        @Override
        public CycleReport[] newArray(int size) {

            return new CycleReport[size];

        }

    };
}
