/*
 * Tracks the phone-state and location runtime permissions and upgrades core components once either
 * is granted. applyGrant swaps limited or pending implementations for full ones.
 * PermissionAlarmReceiver handles package-scoped alarm broadcasts that either recheck the grants
 * or show a notice listing the missing permissions and reschedule itself. Each grant path, and
 * each handled broadcast, cancels the alarms when both permissions are held.
 */
package ch.dorlevan.nxdroid.core.util;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import ch.dorlevan.nxdroid.core.Diagnostics;
import ch.dorlevan.nxdroid.core.LogManager;
import ch.dorlevan.nxdroid.core.NxConfig;
import ch.dorlevan.nxdroid.core.NxCore;
import ch.dorlevan.nxdroid.core.service.location.PendingLocationSource;
import ch.dorlevan.nxdroid.core.service.phone.PhoneStateSource;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public final class PermissionsAssistant {

    private NxCore nxCore = NxCore.getInstance();
    public Context context;
    public AlarmManager alarmManager;

    public PermissionsAssistant(final Context context) {
        this.context = context;
        this.alarmManager = (AlarmManager) this.context.getSystemService(Context.ALARM_SERVICE);
    }

    public final void checkPermissions() {
        // Feeds each currently held permission to applyGrant; permissions not held are skipped.
        if (PermissionChecker.hasPhoneStatePermission(this.context)) {
            applyGrant(PermissionType.phoneState);
        }
        if (PermissionChecker.hasLocationPermission(this.context)) {
            applyGrant(PermissionType.location);
        }
    }

    // Replaces the components that were created without the newly granted permission.
    public synchronized final void applyGrant(int permcode) {

        switch (permcode) {
            case PermissionType.phoneState:
                // The rebuild runs only while the registry is still the limited one, so repeat
                // grants do nothing. The registry is replaced first because a new
                // ConnectivityMonitor copies NxCore's listenerRegistry when it is built.
                NxCore core = NxCore.getInstance();
                if (core.listenerRegistry != null &&
                        core.listenerRegistry instanceof LimitedListenerRegistry) {
                    core.listenerRegistry = new PhoneListenerRegistry(core.context);
                    core.logManager = new LogManager(core.context, NxCore.edition);
                    core.services.signal.phoneSource = new PhoneStateSource();
                    core.services.telephonyHelper = new TelephonyHelper();
                    core.monitors.connectivityMonitor = new ConnectivityMonitor();
                    core.monitors.telephonyMonitor = new TelephonyMonitor(core.context);
                    core.dataMonitor.reset();
                }
                break;
            case PermissionType.location:
                core = NxCore.getInstance();
                if (core.services != null) {
                    // Location services restart only while the current source is the pending
                    // placeholder.
                    if (core.services.locationSource != null && core.services.locationSource instanceof PendingLocationSource) {
                        core.restartLocationServices();
                    }
                }
                break;
        }
        if (this.hasAllPermissions()) {
            this.cancelAlarms();
        }
    }

    public final void scheduleAlarm(final String action, long triggeractAtMillis, final Context context) {

        // Every alarm set here uses request code 500001 and a non-waking RTC alarm.
        // FLAG_UPDATE_CURRENT updates a matching pending intent instead of adding a second one.
        PendingIntent operation = PermissionsAssistant.createBroadcast(action, 500001, context);
        alarmManager.set(AlarmManager.RTC, triggeractAtMillis, operation);
    }

    synchronized final void showPermissionNotice(final String[] permcollection) {
        NxCore.getInstance().ui.notifier.showPermissionRequest(permcollection);
    }

    public final boolean hasAllPermissions() {
        return PermissionChecker.hasPhoneStatePermission(this.context) && PermissionChecker.hasLocationPermission(this.context);
    }

    public final class PermissionAlarmReceiver extends BroadcastReceiver {

        @Override
        public final void onReceive(Context context, Intent intent) {

            if (intent != null &&
                    context.getPackageName().equals(intent.getPackage())) {

                String action = intent.getAction();
                if (action != null) {
                    // The check action re-runs checkPermissions; the notify action handles
                    // still-missing permissions.
                    if (action.equals("ch.dorlevan.nxdroid.checkpermissionaction")) {
                        checkPermissions();
                    } else if (action.equals("ch.dorlevan.nxdroid.notififypermissionaction")) {
                        if (!hasAllPermissions()) {
                            // Lists the missing permissions by their platform names; the notice is
                            // shown only when the list is not empty.
                            ArrayList<String> deniedPermissions = new ArrayList<>();
                            if (!PermissionChecker.hasPhoneStatePermission(PermissionsAssistant.this.context)) {
                                deniedPermissions.add("android.permission.READ_PHONE_STATE");
                            }
                            if (!PermissionChecker.hasLocationPermission(PermissionsAssistant.this.context)) {
                                deniedPermissions.add("android.permission.ACCESS_FINE_LOCATION");
                            }
                            if (deniedPermissions.isEmpty()) {
                                deniedPermissions = null;
                            }
                            if (deniedPermissions != null && deniedPermissions.size() > 0) {
                                showPermissionNotice(deniedPermissions.toArray(new String[deniedPermissions.size()]));
                            }
                            // Next notice is NotifyAPI23PermissionsHours later. The long literals
                            // keep the product in long; for example, 24 hours gives 86,400,000 ms.
                            long triggerAtMillis = System.currentTimeMillis() + NxConfig.NotifyAPI23PermissionsHours * 60L * 60L * 1000L;
                            Diagnostics.refreshPermissionNotice();
                            scheduleAlarm("ch.dorlevan.nxdroid.notififypermissionaction", triggerAtMillis, PermissionsAssistant.this.context);

                            SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss", Locale.US);
                            if(nxCore.logManager!=null){
                                nxCore.logManager.log.write("PermissionAssistant: " + "notify permissions alert. Next scheduled at: " + dateFormat.format(new Date(triggerAtMillis)));
                            }
                        }
                    }
                    // Runs after either action, so a grant seen here stops both alarms.
                    if(hasAllPermissions()){
                        cancelAlarms();
                        if(nxCore.logManager!=null){
                            nxCore.logManager.log.write("PermissionAssistant: " + "all permissions granted. Cancel all scheduled alarms");
                        }
                    }
                }
            }
        }

    }

    public final void cancelAlarms() {
        // Intents are rebuilt with the same action, package and request code as the scheduled
        // ones. FLAG_NO_CREATE returns null when none is pending, and FLAG_CANCEL_CURRENT also
        // cancels the pending intent itself.
        Intent alarm1 = new Intent("ch.dorlevan.nxdroid.checkpermissionaction");
        alarm1.setPackage(context.getPackageName());

        Intent alarm2 = new Intent("ch.dorlevan.nxdroid.notififypermissionaction");
        alarm2.setPackage(context.getPackageName());

        PendingIntent operation1 = PendingIntent.getBroadcast(this.context, 500000, alarm1,
                PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_CANCEL_CURRENT);
        PendingIntent operation2 = PendingIntent.getBroadcast(this.context, 500001, alarm2,
                PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_CANCEL_CURRENT);

        if (operation1 != null) {
            this.alarmManager.cancel(operation1);
        }
        if (operation2 != null) {
            this.alarmManager.cancel(operation2);
        }
    }

    /**
     * Package-scoped broadcast, so only this app receives it. An existing intent with the same
     * action and request code is updated rather than duplicated.
     */
    public final static PendingIntent createBroadcast(final String action, int requestCode, final Context context) {
        Intent intent = new Intent(action);
        intent.setPackage(context.getPackageName());

        return PendingIntent.getBroadcast(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * Integer codes passed to applyGrant; only phoneState and location are handled there.
     */
    public static final class PermissionType {
        public static final int phoneState = 1;
        public static final int location = 2;
        public static final int slotC = 3;
        public static final int slotD = 4;

        protected PermissionType() {
        }

        private static final int[] allValues = new int[]{PermissionType.phoneState,
                PermissionType.location, PermissionType.slotC, PermissionType.slotD
        };

        public static int[] values() {
            // Returns a copy, so callers cannot change the shared array.
            return (int[]) allValues.clone();
        }
    }
}
