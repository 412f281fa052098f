/*
 * Groups the connectivity results given for one task into error lists and the connectivity checks
 * into warning lists. Each group is split into auto-fixable, user-fixable and non-fixable entries
 * and carried across process boundaries as a Parcelable. The public constructor copies its inputs,
 * routes each element by its constant into one bucket, and then sorts every bucket. The Parcel
 * constructor and writeToParcel rebuild the same state in one shared order: task type ordinal,
 * three error lists, three warning lists, then the bundle.
 */
package ch.dorlevan.nxdroid.lib.reports;

import android.os.Build;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import ch.dorlevan.nxdroid.core.connectivity.ConnectivityCheck;
import ch.dorlevan.nxdroid.core.connectivity.ConnectivityResult;
import ch.dorlevan.nxdroid.lib.Types;
import ch.dorlevan.nxdroid.lib.conversion.FeedbackConverter;
import ch.dorlevan.nxdroid.lib.connectivity.AutoFixableError;
import ch.dorlevan.nxdroid.lib.connectivity.AutoFixableWarning;
import ch.dorlevan.nxdroid.lib.connectivity.NonFixableError;
import ch.dorlevan.nxdroid.lib.connectivity.NonFixableWarning;
import ch.dorlevan.nxdroid.lib.connectivity.UserFixableErrorFactory;
import ch.dorlevan.nxdroid.lib.connectivity.UserFixableError;
import ch.dorlevan.nxdroid.lib.connectivity.UserFixableWarning;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * The getters return the internal lists and bundle themselves, so a caller that changes one
 * changes this report and what writeToParcel later writes.
 */
public class ConnectivityTaskReport
	implements Parcelable {

/*******************************************************************************
 *                                                                             *
 * E N U M E R A T I O N S                                                     *
 *                                                                             *
 ******************************************************************************/

    private Types.ConnectivityTaskType connectivityTaskType;

/*******************************************************************************
 *                                                                             *
 * L I S T S                                                                   *
 *                                                                             *
 ******************************************************************************/

    private List<AutoFixableError> autoFixableErrorList;
    private List<NonFixableError> nonFixableErrorList;
    private List<UserFixableError> userFixableErrorList;
    private List<AutoFixableWarning> autoFixableWarningList;
    private List<NonFixableWarning> nonFixableWarningList;
    private List<UserFixableWarning> userFixableWarningList;

    /**
     * Stored as the caller passed it and written with writeBundle; it may be null.
     */
    private Bundle bundle;

/*******************************************************************************
 *                                                                             *
 * C O N S T R U C T O R S                                                     *
 *                                                                             *
 ******************************************************************************/

    public ConnectivityTaskReport(int taskCode, List<ConnectivityResult> errorList, List<ConnectivityCheck> warningList, Bundle bundle) {

        // get connectivity task related to this connectivity task report

        connectivityTaskType = FeedbackConverter.toTaskType(taskCode);

        // get bundle for this report

        this.bundle = bundle;

        // initialize error and warning lists

        autoFixableErrorList = new LinkedList<AutoFixableError>();
        nonFixableErrorList = new LinkedList<NonFixableError>();
        userFixableErrorList = new LinkedList<UserFixableError>();

        autoFixableWarningList = new LinkedList<AutoFixableWarning>();
        nonFixableWarningList = new LinkedList<NonFixableWarning>();
        userFixableWarningList = new LinkedList<UserFixableWarning>();

        // make safe copies of given error and warning lists

        List<ConnectivityResult> errA = new LinkedList<ConnectivityResult>(errorList);
        List<ConnectivityCheck> war = new LinkedList<ConnectivityCheck>(warningList);

        // add all errors into corresponding lists depending on their type
        // (auto fixable vs. user fixable)

        for (ConnectivityResult connectivityResult : errA) {

            // A null element throws NullPointerException in this switch. Any constant not listed
            // falls to the default and becomes a NonFixableError.
            switch (connectivityResult) {

                case ErrorDataDisabled:
                    // Disabled data counts as auto-fixable only below API level LOLLIPOP. On
                    // LOLLIPOP and later it goes to the user-fixable list, which is built through
                    // UserFixableErrorFactory.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                        Types.ConnectivityTestError connectivityTestError = FeedbackConverter.toTestError(connectivityResult);
                        autoFixableErrorList.add(new AutoFixableError(connectivityTestError));
                    } else {
                        userFixableErrorList.add(UserFixableErrorFactory.create(FeedbackConverter.toTestError(connectivityResult)));
                    }
                    break;
                case ErrorAirplaneMode:
                case ErrorNoWifiEstablish:
                case ErrorNoWifiSSIDDetected:
                case ErrorNoNetOperatorName:
                    userFixableErrorList.add(UserFixableErrorFactory.create(FeedbackConverter.toTestError(connectivityResult)));
                    break;
                default:
                    Types.ConnectivityTestError connectivityTestError = FeedbackConverter.toTestError(connectivityResult);
                    nonFixableErrorList.add(new NonFixableError(connectivityTestError));
                    break;
            }

        }

        // add all warnings to the corresponding lists

        for (ConnectivityCheck connectivityCheck : war) {

            // WarningTetheringEnabled is the only auto-fixable warning, the six constants listed
            // next are user-fixable, and every other check is non-fixable.
            switch (connectivityCheck) {
                case WarningTetheringEnabled:
                    Types.ConnectivityTestWarning connectivityTestWarning = FeedbackConverter.toTestWarning(connectivityCheck);
                    autoFixableWarningList.add(new AutoFixableWarning(connectivityTestWarning));
                    break;
                case WarningNoApnDetected:
                case WarningNetworkSelectionManual:
                case WarningDataRoamingDetected:
                case WarningVpnDetected:
                case WarningWifiHotSpotDetected:
                case WarningDataRoamingDisabled:
                    userFixableWarningList.add(new UserFixableWarning(FeedbackConverter.toTestWarning(connectivityCheck)));
                    break;
                default:
                    Types.ConnectivityTestWarning testWarning = FeedbackConverter.toTestWarning(connectivityCheck);
                    nonFixableWarningList.add(new NonFixableWarning(testWarning));
                    break;
            }

        }

        // Sorting requires the item types to be Comparable. It fixes the order of each list once,
        // before the getters or the parcel see it, and the parcel round trip keeps that order.
        Collections.sort(nonFixableErrorList);
        Collections.sort(autoFixableErrorList);
        Collections.sort(userFixableErrorList);

        Collections.sort(nonFixableWarningList);
        Collections.sort(autoFixableWarningList);
        Collections.sort(userFixableWarningList);

    }

/*******************************************************************************
 *                                                                             *
 * G E T T E R S   A N D   S E T T E R S                                       *
 *                                                                             *
 ******************************************************************************/

    public List<AutoFixableError> getAutoFixableErrorList() {

        return autoFixableErrorList;

    }

    public List<NonFixableError> getNonFixableErrorList() {

        return nonFixableErrorList;

    }

    public List<UserFixableError> getUserFixableErrorList() {

        return userFixableErrorList;

    }

    public List<AutoFixableWarning> getAutoFixableWarningList() {

        return autoFixableWarningList;

    }

    public List<NonFixableWarning> getNonFixableWarningList() {

        return nonFixableWarningList;

    }

    public List<UserFixableWarning> getUserFixableWarningList() {

        return userFixableWarningList;

    }

/*******************************************************************************
 *                                                                             *
 * C O N N E C T I V I T Y   T A S K   R E P O R T   M E T H O D S             *
 *                                                                             *
 ******************************************************************************/

    public Types.ConnectivityTaskType getConnectivityTaskType() {

        return connectivityTaskType;

    }

    public Bundle getBundle() {

        return bundle;

    }

/*******************************************************************************
 *                                                                             *
 * P A R C E L A B L E                                                         *
 *                                                                             *
 ******************************************************************************/

    public static final Parcelable.Creator<ConnectivityTaskReport> CREATOR = new Parcelable.Creator<ConnectivityTaskReport>() {

        // Android reads this public static CREATOR field to rebuild instances from a parcel; it
        // delegates to the private Parcel constructor.
        @Override
        public ConnectivityTaskReport createFromParcel(Parcel in) {

            return new ConnectivityTaskReport(in);

        }

        @Override
        public ConnectivityTaskReport[] newArray(int size) {

            return new ConnectivityTaskReport[size];

        }

    };

    /**
     * Must read in exactly the order writeToParcel writes. This class's loader is used to resolve
     * the list element classes and the bundle contents.
     */
    private ConnectivityTaskReport(Parcel in) {

        ClassLoader classLoader = ConnectivityTaskReport.class.getClassLoader();

        // The task type is restored by ordinal, so both sides need the same declaration order of
        // ConnectivityTaskType.
        connectivityTaskType = Types.ConnectivityTaskType.values()[in.readInt()];

        // The lists are created empty first because readList appends the read elements into an
        // existing list.
        autoFixableErrorList = new LinkedList<AutoFixableError>();
        nonFixableErrorList = new LinkedList<NonFixableError>();
        userFixableErrorList = new LinkedList<UserFixableError>();

        autoFixableWarningList = new LinkedList<AutoFixableWarning>();
        nonFixableWarningList = new LinkedList<NonFixableWarning>();
        userFixableWarningList = new LinkedList<UserFixableWarning>();

        in.readList(autoFixableErrorList, classLoader);
        in.readList(nonFixableErrorList, classLoader);
        in.readList(userFixableErrorList, classLoader);

        in.readList(autoFixableWarningList, classLoader);
        in.readList(nonFixableWarningList, classLoader);
        in.readList(userFixableWarningList, classLoader);

        bundle = in.readBundle(classLoader);

    }

    @Override
    public int describeContents() {

        // Returns 0 even though the bundle is written as part of the flattened form.
        return 0;

    }

/*******************************************************************************
 *                                                                             *
 * P A R C E L A B L E                                                         *
 *                                                                             *
 ******************************************************************************/

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        // Written as a raw int so it matches the in.readInt() in the Parcel constructor. A null
        // task type would throw NullPointerException here.
        dest.writeInt(connectivityTaskType.ordinal());

        // writeList writes each element with writeValue, so the elements must be of types a Parcel
        // can write, such as Parcelable.
        dest.writeList(autoFixableErrorList);
        dest.writeList(nonFixableErrorList);
        dest.writeList(userFixableErrorList);

        dest.writeList(autoFixableWarningList);
        dest.writeList(nonFixableWarningList);
        dest.writeList(userFixableWarningList);

        // Written last, matching readBundle at the end of the Parcel constructor.
        dest.writeBundle(bundle);

    }

}
