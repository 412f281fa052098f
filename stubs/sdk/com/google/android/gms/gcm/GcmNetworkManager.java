// Stand-in for com.google.android.gms.gcm.GcmNetworkManager (Play services GCM Network Manager, not
// served): schedules a task with the AlarmManager inside its window; when it fires, the task's
// service is started with ACTION_TASK_READY and the tag, and runs onRunTask. Without the Play
// services scheduler, a persisted task does not outlive a reboot.
package com.google.android.gms.gcm;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.util.Log;

public class GcmNetworkManager {

    public static final int RESULT_SUCCESS = 0;
    public static final int RESULT_FAILURE = 2;

    static final String TAG = "GcmNetworkManager";
    static final String EXTRA_TAG = "tag";

    private static GcmNetworkManager instance;

    private final Context context;

    private GcmNetworkManager(Context context) {
        this.context = context;
    }

    public static synchronized GcmNetworkManager getInstance(Context context) {
        if (instance == null) {
            instance = new GcmNetworkManager(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * A task scheduled again with the same service and tag replaces the pending one.
     */
    public synchronized void schedule(OneoffTask task) {
        Intent intent = new Intent(GcmTaskService.SERVICE_ACTION_EXECUTE_TASK)
                .setClass(context, task.service)
                .putExtra(EXTRA_TAG, task.tag);
        int requestCode = (task.service.getName() + "/" + task.tag).hashCode();
        PendingIntent operation = PendingIntent.getService(context, requestCode, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.setWindow(AlarmManager.ELAPSED_REALTIME_WAKEUP,
                SystemClock.elapsedRealtime() + task.windowStart * 1000,
                (task.windowEnd - task.windowStart) * 1000, operation);
        Log.d(TAG, "Scheduled " + task.service.getName() + " tag " + task.tag + " in "
                + task.windowStart + "-" + task.windowEnd + " s (persisted " + task.persisted + ")");
    }
}
