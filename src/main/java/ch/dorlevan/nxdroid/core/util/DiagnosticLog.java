/*
 * Puts a time limit on diagnostic logging and tracing with a one-shot broadcast alarm whose inner
 * receiver turns both off when it fires. The constructor resumes a pending expiry kept in
 * Diagnostics, or clears the enabled flag if that expiry has already passed. setLoggingState
 * applies the flags, cancels any pending alarm, and then either unregisters the receiver or starts
 * a new expiry window. The receiver field is shared between scheduling, cancelling and the alarm
 * callback.
 */
package ch.dorlevan.nxdroid.core.util;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import ch.dorlevan.nxdroid.core.Diagnostics;
import ch.dorlevan.nxdroid.core.NxCore;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public final class DiagnosticLog {

    private Context context;
    private AlarmManager alarmManager;
    DiagnosticLogBroadcastReceiver receiver;
    NxCore core;
    private SimpleDateFormat dateFormat;
    private Calendar calendar;

    public DiagnosticLog(final Context context) {
        this.context = context;
        core = NxCore.getInstance();
        this.calendar = Calendar.getInstance();
        this.dateFormat = new SimpleDateFormat("HH:mm:ss dd-MM-yyyy", Locale.US);
        this.alarmManager = (AlarmManager) this.context.getSystemService(Context.ALARM_SERVICE);
        // Resumes only in diagnostic mode 2 with logging marked enabled.
        if (Diagnostics.getDiagnosticMode() == 2 && Diagnostics.isDiagnosticLogEnabled()) {
            long expTime = Diagnostics.getDiagnosticLogExpiry();
            if (expTime < System.currentTimeMillis()) {
                Diagnostics.setDiagnosticLogEnabled(false);
            } else {
                // Remaining time truncated to whole seconds. For example, 90,500 ms left gives 90,
                // and scheduleExpiry then stores now + 90,000, so the expiry moves up to 999 ms
                // earlier.
                long expirations = (Diagnostics.getDiagnosticLogExpiry() - System.currentTimeMillis()) / 1000;
                this.scheduleExpiry(expirations, context);
            }

        }
    }

    private void scheduleExpiry(long seconds, Context context) {
        final long toMS = 1000;
        // The recomputed expiry is stored before the alarm is set, so a restart resumes from this
        // value.
        long timetoExp = System.currentTimeMillis() + seconds * toMS;
        Diagnostics.setDiagnosticLogExpiry(timetoExp);

        IntentFilter filter = new IntentFilter();
        filter.addAction("com.swissmobilitysolutions.scheduledtimecompleted");
        // The receiver is registered once and reused by later calls until setLoggingState turns
        // everything off.
        if (receiver == null) {
            receiver = new DiagnosticLogBroadcastReceiver();
            context.registerReceiver(receiver, filter);
        }
        Intent intent = new Intent("com.swissmobilitysolutions.scheduledtimecompleted");
        intent.setPackage(context.getPackageName());
        // Request code 1 with FLAG_UPDATE_CURRENT reuses one pending intent. setLoggingState
        // rebuilds the same action, package and code to cancel it.
        PendingIntent operation = PendingIntent.getBroadcast(context, 1, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            // From KitKat on, set may be deferred by the platform, so setExact keeps the expiry on
            // time.
            this.alarmManager.setExact(AlarmManager.RTC_WAKEUP, timetoExp, operation);
        } else {
            this.alarmManager.set(AlarmManager.RTC_WAKEUP, timetoExp, operation);
        }

        this.calendar.setTimeInMillis(timetoExp);
        core.logManager.log.write("Debug logs enabled  --- Expiration time: " + dateFormat.format(this.calendar.getTime()));
    }

    public final void setLoggingState(boolean log, boolean tracing) {

        if (log) {
            core.logManager.setEnabled(true);
        } else {
            core.logManager.setEnabled(false);
        }
        if (tracing) {
            core.tracer.setEnabled(true);
        } else {
            core.tracer.setEnabled(false);
        }
        if (this.alarmManager != null) {
            Intent intent = new Intent("com.swissmobilitysolutions.scheduledtimecompleted");
            intent.setPackage(context.getPackageName());

            // FLAG_NO_CREATE returns null when no alarm is pending, so cancel runs only on an
            // existing one.
            PendingIntent operation = PendingIntent.getBroadcast(context, 1, intent,
                    PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_CANCEL_CURRENT);
            if (operation != null) {
                alarmManager.cancel(operation);
            }
        }
        // Both off tears down the receiver. If either is on, a new window of
        // getDiagnosticLogDuration seconds is started.
        if (!log && !tracing) {
            if (receiver != null) {
                context.unregisterReceiver(receiver);
                receiver = null;
            }
        } else {
            this.scheduleExpiry(Diagnostics.getDiagnosticLogDuration(), this.context);
        }
    }

    public class DiagnosticLogBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            // Ignores broadcasts whose explicit package is not this app's.
            if (intent != null && context.getPackageName().equals(intent.getPackage())) {
                if (intent.getAction().equals("com.swissmobilitysolutions.scheduledtimecompleted")) {
                    core.logManager.log.write("DiagnosticLog disabled --- Time expired");
                    Diagnostics.setDiagnosticLogEnabled(false);
                    // setLoggingState(false, false) already unregisters and clears the receiver,
                    // so the assignment after it finds it null.
                    setLoggingState(false, false);
                    receiver = null;
                }
            }
        }
    }
}
