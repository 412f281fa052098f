/*
 * Publishes a ride's saved taximeter result as deferred background work through GcmNetworkManager.
 * schedule queues a one-off task tagged with the ride id; when Google Play services runs it,
 * onRunTask loads the stored taximeter data for that id and hands it to TaximeterManager, failing
 * the task if nothing was saved.
 */
package br.com.mitario.services;

import android.content.Context;

import br.com.mitario.EasyApp;
import br.com.mitario.managers.TaximeterManager;
import br.com.mitario.models.TaximeterData;
import br.com.mitario.utils.DebugUtils;

import com.google.android.gms.gcm.GcmNetworkManager;
import com.google.android.gms.gcm.GcmTaskService;
import com.google.android.gms.gcm.OneoffTask;
import com.google.android.gms.gcm.TaskParams;

public class TaximeterTaskService extends GcmTaskService {

    /**
     * Execution window in seconds after scheduling: the task runs between 60 and 120 seconds
     * later.
     */
    private static final int WINDOW_START_DELAY = 60;
    private static final int WINDOW_END_DELAY = 120;

    /**
     * setPersisted keeps the task across device reboots, and the ride id tag is how onRunTask
     * knows which ride to load.
     */
    public static void schedule(Context context, String rideId) {
        DebugUtils.logMessage("[TaximeterTaskService] Schedulling Task");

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
        DebugUtils.logMessage("[TaximeterTaskService] onRunTask");

        String rideId = taskParams.getTag();
        TaximeterManager taximeterManager = TaximeterManager.getInstance();
        EasyApp app = EasyApp.getInstance();
        TaximeterData taximeterData = taximeterManager.loadTaximeterData(app.getContentResolver(), rideId);
        // RESULT_FAILURE ends the task without rescheduling it.
        if (taximeterData == null) {
            DebugUtils.logMessage("[TaximeterTaskService] Task Failed");
            return GcmNetworkManager.RESULT_FAILURE;
        }

        taximeterManager.publishResult(taximeterData);
        DebugUtils.logMessage("[TaximeterTaskService] Task Success");

        return GcmNetworkManager.RESULT_SUCCESS;
    }

}
