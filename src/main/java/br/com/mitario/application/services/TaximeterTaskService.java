/*
 * GCM network manager task that, some time after being scheduled for a ride, loads that ride's
 * stored taximeter data and publishes it through the taximeter manager. schedule puts the ride id
 * in the task tag, and onRunTask reads the tag back to know which ride to load.
 */
package br.com.mitario.application.services;

import android.content.Context;

import br.com.mitario.application.EasyApp;
import br.com.mitario.core.data.logger.Logger;
import br.com.mitario.domain.manager.TaximeterManager;
import br.com.mitario.domain.repository.TaximeterRepository;

import com.google.android.gms.gcm.GcmNetworkManager;
import com.google.android.gms.gcm.GcmTaskService;
import com.google.android.gms.gcm.OneoffTask;
import com.google.android.gms.gcm.TaskParams;

public class TaximeterTaskService extends GcmTaskService {

    /**
     * The execution window runs from 60 to 120 seconds after scheduling; the task runs at some
     * point within it.
     */
    private static final int WINDOW_START_DELAY = 60; //in seconds
    private static final int WINDOW_END_DELAY = 120; //in seconds

    public static void schedule(Context context, String rideId) {
        Logger.logMessage("[TaximeterTaskService] Schedulling Task");

        // Persisted, so the scheduled task survives a device reboot.
        OneoffTask task = new OneoffTask.Builder()
                .setService(TaximeterTaskService.class)
                .setTag(rideId)
                .setExecutionWindow(WINDOW_START_DELAY, WINDOW_END_DELAY)
                .setPersisted(true)
                .build();

        GcmNetworkManager.getInstance(context).schedule(task);
    }

    @Override
    public int onRunTask(TaskParams taskParams) {
        Logger.logMessage("[TaximeterTaskService] onRunTask");

        // The tag set in schedule carries the ride id.
        String rideId = taskParams.getTag();

        TaximeterManager manager = TaximeterManager.getInstance();

        TaximeterRepository repository = manager.loadTaximeterData(EasyApp.getInstance().getContentResolver(), rideId);
        if (repository == null) {
            Logger.logMessage("[TaximeterTaskService] Task Failed");
            // With no stored data for the ride the task reports failure, which, unlike
            // RESULT_RESCHEDULE, is not retried.
            return GcmNetworkManager.RESULT_FAILURE;
        }

        // The outcome of publishResult is not checked; success is reported once it returns.
        manager.publishResult(repository);

        Logger.logMessage("[TaximeterTaskService] Task Success");

        return GcmNetworkManager.RESULT_SUCCESS;
    }
}
