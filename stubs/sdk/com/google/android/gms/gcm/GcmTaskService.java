// Stand-in for com.google.android.gms.gcm.GcmTaskService (Play services GCM Network Manager, not
// served): a service that runs each task it is started for on a worker thread, in order, and stops
// when the last one is done.
package com.google.android.gms.gcm;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class GcmTaskService extends Service {

    public static final String SERVICE_ACTION_EXECUTE_TASK = "com.google.android.gms.gcm.ACTION_TASK_READY";

    private ExecutorService executor;

    public abstract int onRunTask(TaskParams params);

    @Override
    public void onCreate() {
        super.onCreate();
        executor = Executors.newSingleThreadExecutor();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        if (intent == null || !SERVICE_ACTION_EXECUTE_TASK.equals(intent.getAction())) {
            stopSelf(startId);
            return START_NOT_STICKY;
        }
        final String tag = intent.getStringExtra(GcmNetworkManager.EXTRA_TAG);
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    int result = onRunTask(new TaskParams(tag));
                    Log.d(GcmNetworkManager.TAG, GcmTaskService.this.getClass().getName() + " tag " + tag
                            + " result " + result);
                } finally {
                    stopSelf(startId);
                }
            }
        });
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        executor.shutdown();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
