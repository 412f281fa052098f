package ch.dorlevan.nxdroid.lib;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.ViewGroup;
import android.webkit.WebView;

import ch.dorlevan.nxdroid.core.Diagnostics;
import ch.dorlevan.nxdroid.core.NxConfig;
import ch.dorlevan.nxdroid.core.NxCore;
import ch.dorlevan.nxdroid.core.NxEdition;
import ch.dorlevan.nxdroid.core.cache.model.CachedPage;
import ch.dorlevan.nxdroid.core.jobs.JobRunState;
import ch.dorlevan.nxdroid.core.jobs.execution.JobRecord;
import ch.dorlevan.nxdroid.core.jobs.execution.LoopSpec;
import ch.dorlevan.nxdroid.core.jobs.execution.ParamWrapper;
import ch.dorlevan.nxdroid.core.map.TileOverlayState;
import ch.dorlevan.nxdroid.core.model.ConfigFlag;
import ch.dorlevan.nxdroid.core.model.License;
import ch.dorlevan.nxdroid.core.model.SessionTrigger;
import ch.dorlevan.nxdroid.core.update.UpdateDownloader;
import ch.dorlevan.nxdroid.core.util.PermissionChecker;
import ch.dorlevan.nxdroid.core.util.PermissionsAssistant;
import ch.dorlevan.nxdroid.lib.events.registry.CacheRegistry;
import ch.dorlevan.nxdroid.lib.events.registry.ConnectivityRegistry;
import ch.dorlevan.nxdroid.lib.events.registry.HeatMapRegistry;
import ch.dorlevan.nxdroid.lib.events.registry.JobExecutionRegistry;
import ch.dorlevan.nxdroid.lib.events.registry.LogWriterRegistry;
import ch.dorlevan.nxdroid.lib.events.registry.PermissionRegistry;
import ch.dorlevan.nxdroid.lib.events.registry.ReportRegistry;
import ch.dorlevan.nxdroid.lib.events.registry.ServerCommRegistry;
import ch.dorlevan.nxdroid.lib.events.listener.CacheListener;
import ch.dorlevan.nxdroid.lib.events.listener.ConnectivityTestListener;
import ch.dorlevan.nxdroid.lib.events.listener.HeatMapListener;
import ch.dorlevan.nxdroid.lib.events.listener.InitializationListener;
import ch.dorlevan.nxdroid.lib.events.listener.JobExecutionListener;
import ch.dorlevan.nxdroid.lib.events.listener.LogWriterAgentListener;
import ch.dorlevan.nxdroid.lib.events.listener.PermissionListener;
import ch.dorlevan.nxdroid.lib.events.listener.ReportListener;
import ch.dorlevan.nxdroid.lib.events.listener.ServerCommListener;
import ch.dorlevan.nxdroid.lib.test.Job;
import ch.dorlevan.nxdroid.lib.test.RunningJob;
import ch.dorlevan.nxdroid.lib.test.RunningStateFactory;
import ch.dorlevan.nxdroid.lib.test.RunningTask;
import ch.dorlevan.nxdroid.wall.IWall;
import ch.dorlevan.nxdroid.wall.WallApi;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.TileOverlay;
import com.google.android.gms.maps.model.TileOverlayOptions;
import com.google.android.youtube.player.YouTubePlayer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

/**
 * Main class for accessing the functionality of the NxDroid library.
 */
public class NxDroid {

	/** Singleton instance **/
	static NxDroid instance = null;
	/** Task for initializing the lib **/
	private static InitializationTask initTask = null;

	/** Underlying NxCore **/
	NxCore core = null;
	/** Application context **/
	Context appContext = null;

	// Registries of the Listeners

	/** Cache related listeners manager **/
	private CacheRegistry cacheRegistry;
	/** Report related listeners manager **/
	private ReportRegistry reportRegistry;
	/** Heat map related listeners manager **/
	private HeatMapRegistry heatMapRegistry;
	/** Service comm handlers manager **/
	private ServerCommRegistry serverCommRegistry;
	/** JobExecution handlers manager **/
	private JobExecutionRegistry jobExecutionRegistry;
	/** LogWriterAgent handlers manager **/
	private LogWriterRegistry logWriterRegistry;
	/** ConnectivityTest related listeners manager **/
	private ConnectivityRegistry connectivityRegistry;
	/** PermissionRegistry related listeners manager **/
	private PermissionRegistry permissionRegistry;

	// Virtual Maps Manager

	/** The overlay states currently in use per map view **/
	private HashMap<String, TileOverlayState> overlayStates;
	/** The GMS overlays currently in use per map view **/
	private HashMap<String, TileOverlay> tileOverlays;

	/**
	 * NxDroid constructor
	 * 
	 * @param context
	 *            Context from the application that uses NxDroid
	 */
	private NxDroid(Context context) {
		// Both the core and this field keep the application context, so the singleton never holds
		// on to an Activity passed in by the caller.
		core = NxCore.createInstance(context.getApplicationContext(), NxEdition.NxDroidPassive);
		appContext = context.getApplicationContext();
		// The core is started before the registries are created and registered, so events raised
		// during start do not reach them.
		core.start();

		cacheRegistry = new CacheRegistry();
		reportRegistry = new ReportRegistry();
		heatMapRegistry = new HeatMapRegistry();
		serverCommRegistry = new ServerCommRegistry();
		logWriterRegistry = new LogWriterRegistry();
		jobExecutionRegistry = new JobExecutionRegistry(core.logging.logger);
		connectivityRegistry = new ConnectivityRegistry();
		permissionRegistry = new PermissionRegistry();

		// serverCommRegistry listens to three event sources: server comm, config and upload
		// events.
		core.events.serverCommEvents.register(serverCommRegistry);
		core.events.configEvents.register(serverCommRegistry);
		core.events.uploadEvents.register(serverCommRegistry);
		core.events.cacheEvents.register(cacheRegistry);
		core.events.reportEvents.register(reportRegistry);
		core.events.heatMapEvents.register(heatMapRegistry);
		// jobExecutionRegistry gets both job events and report events.
		core.events.jobEvents.register(jobExecutionRegistry);
		core.events.reportEvents.register(jobExecutionRegistry);
		core.events.logWriterEvents.register(logWriterRegistry);
		core.events.connectivityEvents.register(connectivityRegistry);
		core.events.permissionEvents.register(permissionRegistry);

		overlayStates = new HashMap<String, TileOverlayState>();
		tileOverlays = new HashMap<String, TileOverlay>();
	}

	/**
	 * Creates the singleton instance
	 * 
	 * @param context
	 *            Application context
	 */
	static synchronized void createInstance(Context context) {
		// Later calls keep the first instance and ignore their context.
		if (instance == null) {
			instance = new NxDroid(context);
		}
	}

	/**
	 * Initializes the core components of the library.
	 * 
	 * This method has to be called before using NxDroid.sharedInstance,
	 * preferable from an Application subclass.
	 * 
	 * @param context
	 *            Context initiating the NxDroid process.
	 * @param listener
	 *            Listener to be notified
	 */
	public static synchronized void initialize(Context context, InitializationListener listener) {
		// The task runs synchronously on the calling thread while holding the class lock. Each
		// call replaces any earlier task.
		initTask = new InitializationTask(context, listener);
		initTask.run();
	}

	/**
	 * Returns singleton {@link NxDroid} instance.
	 * 
	 * @return {@link NxDroid} instance
	 */
	public static synchronized NxDroid sharedInstance() {
		// This throws IllegalStateException until createInstance has run.
		if (instance == null) {
			throw new IllegalStateException(
					"SharedInstance with the context must be called before getInstance");
		}
		return instance;
	}

	/**
	 * Adds a listener to receive cache events.
	 * 
	 * @param listener
	 *            Listener to be notified
	 */
	public void addCacheListener(CacheListener listener) {

		// Listeners added before the core is initialized are silently dropped, so they must be
		// added again after initialization. The same rule applies to every add and remove method
		// below.
		if (NxCore.isInitialized()) {
			cacheRegistry.addListener(listener);
		}
	}

	/**
	 * Adds a listener to receive information about connectivity test.
	 * 
	 * @param listener
	 *            Listener to be notified
	 */
	public void addConnectivityTestListener(ConnectivityTestListener listener) {

		if (NxCore.isInitialized()) {
			connectivityRegistry.addListener(listener);
		}
	}

	/**
	 * Adds a listener to receive heat map events.
	 * 
	 * @param listener
	 *            Listener to be notified
	 */
	public void addHeatMapListener(HeatMapListener listener) {

		if (NxCore.isInitialized()) {
			heatMapRegistry.addListener(listener);
		}
	}

	/**
	 * Adds a listener to get notifications of events that occurs during
	 * executing jobs.
	 * 
	 * @param listener
	 *            Listener to be notified
	 */
	public void addJobExecutionListener(JobExecutionListener listener) {

		if (NxCore.isInitialized()) {
			jobExecutionRegistry.addListener(listener);
		}
	}

	/**
	 * Adds a listener to get notifications of the LogWriterAgent events.
	 * 
	 * @param listener
	 *            Listener to be notified
	 */
	public void addLogWriterAgentListener(LogWriterAgentListener listener) {

		if (NxCore.isInitialized()) {
			logWriterRegistry.addListener(listener);
		}
	}

	/**
	 * Adds a listener to get notifications of events that occurs with
	 * permissions.
	 * 
	 * @param listener
	 *            Listener to be notified
	 */
	public void addPermissionListener(PermissionListener listener) {

		if (NxCore.isInitialized()) {
			permissionRegistry.addListener(listener);
		}
	}

	// /////////////////////////
	// Reports related methods
	// /////////////////////////

	/**
	 * Adds a listener to receive report events.
	 * 
	 * @param listener
	 *            Listener to be notified
	 */
	public void addReportListener(ReportListener listener) {

		if (NxCore.isInitialized()) {
			reportRegistry.addListener(listener);
		}
	}

	/**
	 * Adds a listener to receive server communication info.
	 * 
	 * @param listener
	 *            Handler to be notified
	 */
	public void addServerCommListener(ServerCommListener listener) {

		if (NxCore.isInitialized()) {
			serverCommRegistry.addListener(listener);
		}
	}

	/**
	 * Cancels the refresh of the configuration.
	 */
	public void cancelRefreshConfig() {

		if (NxCore.isInitialized()) {
			core.services.serviceControl.cancelRefreshConfig();
		}
	}

	/**
	 * Aborts the execution of the currently running job in background
	 */
	public void cancelRunningJob() {

		if (core != null) {
			// Uses the serviceControl monitor, like the progress and running-state getters, so the
			// isRunning check and cancel happen as one step with respect to them.
			synchronized (core.services.serviceControl) {

				if (core.modules.jobExecutor != null && core.modules.jobExecutor.isRunning()) {
					core.modules.jobExecutor.cancel();
				}
			}
		}
	}

	// ////////////////////////////////////////
	// Auto-Update methods
	// ////////////////////////////////////////

	/**
	 * Aborts the update download initiated by the lib.
	 */
	public void cancelUpdateDownload() {
		NxCore core = NxCore.getInstance();
		// This only sets the flag. It does not interrupt the thread and does not reset
		// downloading.
		core.modules.updater.downloader.cancelled = true;
	}

	// /////////////////////////////////////////
	// Wraps NxCore queries to provide the API
	// /////////////////////////////////////////

	/**
	 * Returns all client set Jobs stored in the job repository
	 * 
	 * @return A list with all jobs or an empty list
	 */
	public List<Job> getClientJobs() {
		final NxCore core = NxCore.getInstance();

		List<Job> ret = new LinkedList<Job>();

		for (ch.dorlevan.nxdroid.core.persistence.entities.Job j : core.repositories.jobRepository
				.getAll()) {
			// Jobs without a JobRecord are skipped. The result is a new list and is empty when the
			// repository has no jobs.
			JobRecord jobRec = core.repositories.jobRepository.getJobRecord(j.getJobId().intValue());

			if (jobRec != null) {
				ret.add(new Job(jobRec));
			}
		}

		return ret;
	}

	/**
	 * Returns the diagnostic logs value; 0 enables the settings debug view.
	 * 
	 * @return The diagnostic logs value
	 */
	public int getDiagnosticLogs() {
		return Diagnostics.getDiagnosticLogs();
	}

	/**
	 * Returns the progress of the current job
	 * 
	 * @return A number between 0 and 1 indicating the progress of the currently
	 *         running job, or 0 if no job is running.
	 */
	public float getJobProgress() {

		if (core != null) {

			synchronized (core.services.serviceControl) {

				if (core.modules.jobExecutor != null) {

					JobRunState jobRunState = core.modules.jobExecutor.getRunState();
					// Any missing counter means there is no usable run state, so progress is 0
					// rather than a partial sum.
					if (jobRunState.job == null || jobRunState.loopCount == null
							|| jobRunState.taskLoopCount == null || jobRunState.stepCount == null) {
						return 0;
					}

					int totalTasks = jobRunState.stepCount;
					// A task flagged SmsA must be a ParamWrapper whose params is a LoopSpec;
					// otherwise these casts throw ClassCastException. The LoopSpec count then
					// replaces stepCount as the number of steps.
					if (jobRunState.task != null
							&& jobRunState.task.getFlags().contains(ConfigFlag.SmsA)) {
						// SMS tasks take their step count from the task parameters
						totalTasks = ((LoopSpec) ((ParamWrapper) jobRunState.task).params).count;
					}
					float taskProgress = 0;
					if (totalTasks != 0) {
						// Each level splits its parent's share evenly. With loopCount 2,
						// taskLoopCount 4, totalTasks 5 and position loop 1, taskLoop 2, step 3,
						// the shares are 0.5, 0.125 and 0.025, so progress is 0.5 + 0.25 + 0.075 =
						// 0.825.
						float loopProgress = 1f / jobRunState.loopCount;
						float taskLoopProgress = 1f / jobRunState.taskLoopCount;
						float taskProgressPerTask = 1f / totalTasks;
						float loopProgressPerLoop = loopProgress;
						float taskLoopProgressPerTaskLoop = taskLoopProgress * loopProgress;
						float taskProgressPerTaskInTaskLoop = taskProgressPerTask
								* taskLoopProgressPerTaskLoop;
						// Missing loop, taskLoop or step counters count as 0, so a job that has
						// started but not reached its first step reports 0.
						float jobProgress = ((jobRunState.loop != null ? jobRunState.loop
								: 0) * loopProgressPerLoop);
						jobProgress = jobProgress
								+ (jobRunState.taskLoop != null ? jobRunState.taskLoop : 0)
								* taskLoopProgressPerTaskLoop;
						jobProgress = jobProgress
								+ (jobRunState.step != null ? jobRunState.step : 0)
								* taskProgressPerTaskInTaskLoop;

						taskProgress = jobProgress;
					} else {
						// A step count of 0 is reported as complete (1), which also avoids
						// dividing by zero.
						taskProgress = 1;
					}

					return taskProgress;
				} else {
					return 0;
				}
			}
		} else {
			return 0;
		}
	}

	/**
	 * Returns the latest cached HeatMap.
	 * 
	 * @return The latest cache, if any; null otherwise.
	 */
	public Cache getLatestCache() {

		if (core != null) {
			CachedPage latestCachedPage = core.cacheManager.latestCache;

			if (latestCachedPage != null) {
				// Each call wraps the current page in a new Cache. Null means no page has been
				// cached yet.
				return new Cache(latestCachedPage);
			}
		}
		return null;
	}

	/**
	 * Returns the job being executed in background
	 * 
	 * @return A {@link RunningJob} if a job is being executed; null otherwise.
	 */
	public RunningJob getRunningJob() {

		if (core != null) {
			synchronized (core.services.serviceControl) {

				if (core.modules != null && core.modules.jobExecutor != null) {
					JobRunState jobRunState = core.modules.jobExecutor.getRunState();
					if (jobRunState.job != null) {
						// A job counts as running whenever the run state holds a job, whether or
						// not a task is active.
						return RunningStateFactory.createRunningJob(jobRunState.job, jobRunState.loop);
					}
				}
			}
		}
		return null;
	}

	/**
	 * Returns the task being executed in background
	 * 
	 * @return A {@link RunningTask} if a task is being executed; null
	 *         otherwise.
	 */
	public RunningTask getRunningTask() {

		if (core != null) {
			synchronized (core.services.serviceControl) {

				if (core.modules.jobExecutor != null) {
					try {
						JobRunState jobRunState = core.modules.jobExecutor.getRunState();
						if (jobRunState.task == null) {
							return null;
						} else {
							ch.dorlevan.nxdroid.core.jobs.execution.TaskLoops taskloop = jobRunState.job
									.getTaskLoops();
							if (jobRunState.taskLoop == null) {
								return null;
							}
							// taskLoop is used as an index into the job's task loops. Any
							// exception here, such as a bad index, is logged and returns null.
							LoopSpec loopSpec = taskloop.loops.get(
									jobRunState.taskLoop).getLoopSpec();

							return RunningStateFactory.createRunningTask(jobRunState.task,
									loopSpec, jobRunState.loop,
									jobRunState.taskLoop);
						}
					} catch (Exception ex) {
						core.logging.logger.logException(ex);
						return null;
					}
				} else {
					return null;
				}
			}
		} else {
			return null;
		}
	}

	/**
	 * Returns the server configuration.
	 * 
	 * @return A {@link ServerConfiguration}, or null if the core is not
	 *         initialized
	 */
	public ServerConfiguration getServerConfiguration() {

		// Null is returned before initialization. Otherwise a new ServerConfiguration is built on
		// each call.
		if (!NxCore.isInitialized()) {
			return null;
		}
		return new ServerConfiguration();
	}

	/**
	 * Returns the progress of the current task
	 * 
	 * @return A number between 0 and 1 indicating the progress of the currently
	 *         running task, or 0 if no task is running.
	 */
	public float getTaskProgress() {

		if (core != null) {
			synchronized (core.services.serviceControl) {

				if (core.modules.jobExecutor != null) {

					JobRunState jobRunState = core.modules.jobExecutor.getRunState();
					if (jobRunState.job == null || jobRunState.stepCount == null) {
						return 0;
					}

					int totalTasks = jobRunState.stepCount;
					// This uses the same SmsA override as getJobProgress, so both methods agree on
					// the step count of SMS tasks.
					if (jobRunState.task != null
							&& jobRunState.task.getFlags().contains(ConfigFlag.SmsA)) {
						// SMS tasks take their step count from the task parameters
						totalTasks = ((LoopSpec) ((ParamWrapper) jobRunState.task).params).count;
					}
					if (totalTasks != 0) {
						// Progress only covers the steps of the current task. For example,
						// stepCount 4 and step 3 give 0.75. A null step counts as 0.
						float taskProgressPerTask = 1f / totalTasks;
						float progressPerLoop = (taskProgressPerTask);
						float taskPrgress = ((jobRunState.step != null ? jobRunState.step
								: 0) * progressPerLoop);

						return taskPrgress;
					} else {
						// Zero steps are reported as a finished task (1).
						return 1;
					}
				} else {
					return 0;
				}
			}
		} else {
			return 0;
		}
	}

	/**
	 * Provides access to the Wall API.
	 * 
	 * @return The Wall API main class.
	 */
	public IWall getWallAPI() {
		return WallApi.getInstance();
	}

	/**
	 * Returns true if the log files are being built
	 * 
	 * @return true if the log files are being built
	 */
	public boolean isBuildingLogFiles() {

		// These checks only cover modules. core itself must already be set.
		if (core.modules == null) {
			return false;
		}
		return core.services.serviceControl.isBuildingLogFiles();
	}

	/**
	 * Returns if a call from the device is in course.
	 * 
	 * @return True if a call is in course; false otherwise.
	 */
	public boolean isCallInCourse() {
		// Reports false when the modules or the call monitor are not there yet.
		return ((core.modules == null) || (core.modules.callMonitor == null)) ? false
				: core.modules.callMonitor.callInCourse;
	}

	/**
	 * Returns a value indicating if the connectivity test is being executing in
	 * this moment.
	 * 
	 * @return true if is being executed; false otherwise
	 */
	public boolean isExecutingConnectivityTest() {

		return NxCore.connectivityTestRunning.get();
	}

	/**
	 * Returns whether NxDroid could identify the IMSI of the user or not
	 * 
	 * @return Whether NxDroid could identify the IMSI of the user or not
	 */
	public boolean isImsiAvailable() {
		return (core.deviceInfo.getImsi() != null);
	}

	/**
	 * Returns true if the configuration is being refreshed
	 * 
	 * @return true if the configuration is being refreshed
	 */
	public boolean isRefreshingConfig() {

		if (core.modules == null) {
			return false;
		}
		return core.services.serviceControl.isRefreshingConfig();
	}

	/**
	 * Returns true if the log files are being sent
	 * 
	 * @return true if the log files are being sent
	 */
	public boolean isSendingLogFiles() {

		if (core.modules == null) {
			return false;
		}
		return core.services.serviceControl.isSendingLogFiles();
	}

	/**
	 * Returns whether the NxDroid traffic is shown
	 * 
	 * @return whether it is showing nxdroid traffic or not
	 */
	public boolean isShowNxDroidTraffic() {
		return NxConfig.showNxDroidTraffic;
	}

	/**
	 * Returns true if the YouTube player is supported on this device
	 * 
	 * @return true if handled player is supported, false otherwise
	 */
	public boolean isSupportedYoutubePlayer() {
		return NxCore.getInstance().modules.youTubeSupport.isSupported();
	}

	// ////////////////////////////////
	// Wraps NxService IPC methods
	// ////////////////////////////////

	/**
	 * Informs NxDroid about a user interaction with the interface of the app
	 * using NxDroid.
	 * 
	 * @param uFeedback
	 *            User's feedback
	 */
	public void notifyUserEvent(UserFeedback uFeedback) {
		// User events are dropped while there is no session control.
		if (core.services.sessionControl != null) {
			core.services.sessionControl.notifyUserEvent(uFeedback.code);
		}
	}

	/**
	 * Returns a View with diagnostic data if the diagnostic logs value is 0.
	 * 
	 * @param activity
	 *            A valid Activity
	 * @return ViewGroup A view with diagnostic data or null
	 */
	public ViewGroup obtainSettingsDebugView(final Activity activity) {

		// The view is only built when the diagnostic logs value is 0. The IMSI comes from the
		// latest cache and is null if none exists.
		if (Diagnostics.getDiagnosticLogs() == 0) {
			final Cache cache = getLatestCache();
			String imsi = cache != null ? cache.getImsi() : null;

			return new SettingsDebugView(activity, imsi);
		}

		return null;
	}

	/**
	 * Requests the refresh of the configuration from the NxService This method
	 * may be called without delay, and it will be executed as soon as possible.
	 */
	public void refreshConfig() {

		if (NxCore.isInitialized()) {
			core.services.serviceControl.refreshConfig();
		}
	}

	/**
	 * Releases the overlays set on the given map.
	 * 
	 * @param gMap
	 *            Map where the overlays were being shown
	 */
	public void releaseMapViewOverlays(final GoogleMap gMap) {

		// Uses the same lock and the same hashCode key as setOverlay. An unknown map does nothing.
		synchronized (overlayStates) {
			final String mapId = String.valueOf(gMap.hashCode());

			TileOverlayState state = overlayStates.get(mapId);
			if (state != null) {
				if (state.tileOverlay != null) {
					state.tileOverlay.remove();
				}
				state.tileOverlay = null;
				// Integer.MAX_VALUE is the value this state keeps after release.
				state.refreshInterval = Integer.MAX_VALUE;

				if (state.cacheObserver != null) {
					// The observer is unregistered before the entry is dropped, so cache events no
					// longer reach a released state.
					NxCore.getInstance().events.cacheEvents.unregister(state.cacheObserver);
					state.cacheObserver = null;
				}

				// Once both entries are removed, the next setOverlay for this map creates a fresh
				// state and adds a new overlay.
				overlayStates.remove(mapId);
				tileOverlays.remove(mapId);
			}
		}
	}

	/**
	 * Removes a previously added cache listener.
	 * 
	 * @param listener
	 *            Listener to be removed
	 */
	public void removeCacheListener(CacheListener listener) {

		if (NxCore.isInitialized()) {
			cacheRegistry.removeListener(listener);
		}
	}

	/**
	 * Removes a previously added ConnectivityTest listener.
	 * 
	 * @param listener
	 *            Listener to be removed
	 */
	public void removeConnectivityTestListener(ConnectivityTestListener listener) {

		if (NxCore.isInitialized()) {
			connectivityRegistry.removeListener(listener);
		}
	}

	/**
	 * Removes a previously added heat map listener.
	 * 
	 * @param listener
	 *            Listener to be removed
	 */
	public void removeHeatMapListener(HeatMapListener listener) {

		if (NxCore.isInitialized()) {
			heatMapRegistry.removeListener(listener);
		}
	}

	/**
	 * Removes a previously added job listener.
	 * 
	 * @param listener
	 *            Listener to be removed
	 */
	public void removeJobExecutionListener(JobExecutionListener listener) {

		if (NxCore.isInitialized()) {
			jobExecutionRegistry.removeListener(listener);
		}
	}

	/**
	 * Removes a previously added LogWriterAgent listener.
	 * 
	 * @param listener
	 *            Listener to be removed
	 */
	public void removeLogWriterAgentListener(LogWriterAgentListener listener) {

		if (NxCore.isInitialized()) {
			logWriterRegistry.removeListener(listener);
		}
	}

	/**
	 * Removes a previously added permission listener.
	 * 
	 * @param listener
	 *            Listener to be removed
	 */
	public void removePermissionListener(PermissionListener listener) {

		if (NxCore.isInitialized()) {
			permissionRegistry.removeListener(listener);
		}
	}

	// /////////////////////////
	// Reports related methods
	// /////////////////////////

	/**
	 * Removes a previously added report listener.
	 * 
	 * @param listener
	 *            Listener to be removed
	 */
	public void removeReportListener(ReportListener listener) {

		if (NxCore.isInitialized()) {
			reportRegistry.removeListener(listener);
		}
	}

	/**
	 * Removes a previously added ServiceComm listener.
	 * 
	 * @param listener
	 *            Listener to be removed
	 */
	public void removeServerCommListener(ServerCommListener listener) {

		if (NxCore.isInitialized()) {
			serverCommRegistry.removeListener(listener);
		}
	}

	/**
	 * Starts a job execution by passing the JobId This method attempts to run a
	 * job stored in the device
	 * 
	 * @param wj
	 *            The job to be run
	 * @return true if it is possible to run the job or false otherwise.
	 */
	public boolean run(final Job wj) {
		final NxCore core = NxCore.getInstance();

		boolean ret = false;

		// Returns false without touching the repository when the core or its modules are missing.
		if (core != null && core.modules != null) {
			synchronized (core.services.serviceControl) {
				final JobRecord jr = core.repositories.jobRepository.getJobRecord(wj.getJobId().intValue());
				if (jr == null) {
					return false;
				}

				// Jobs under the QoS license run with the Manual trigger. All other jobs run with
				// Onebutton.
				SessionTrigger joinWay = SessionTrigger.Onebutton;
				if (jr.license == License.QoS) {
					joinWay = SessionTrigger.Manual;
				}

				ret = core.services.serviceControl.runJob(jr, joinWay);
			}
		}

		return ret;
	}

	// ///////////////////////////////////
	// Methods for NxService Control
	// ///////////////////////////////////

	/**
	 * Requests the SendLogFiles to NxService
	 */
	public void sendLogFiles() {

		if (core.modules != null) {
			core.services.serviceControl.sendLogFiles();
		}
	}

	/**
	 * Requests the transmission of a partial log file.
	 * 
	 * @return the result of the request, true if the request failed with an
	 *         illegal state, false if the core is not ready.
	 */
	public boolean sendPartialLogFile() {
		boolean isTransmissionOK = false;

		if (core.modules != null && core.services != null) {

			try {
				// Returns the session control result. An IllegalStateException is logged and
				// reported as true. Without modules or services the result is false.
				isTransmissionOK = core.services.sessionControl.sendPartialLogFile();
			} catch (IllegalStateException ex) {
				isTransmissionOK = true;
				core.logging.logger.logException(ex);
			}
		}

		return isTransmissionOK;
	}

	/**
	 * Set grantedPermissions by app
	 * 
	 * @param grantedPermissions
	 *            Permission granted by app to allow
	 */
	public void setGrantedPermissions(String[] grantedPermissions) {
		if (grantedPermissions != null) {
			ArrayList<String> tempGrantedPermissions = new ArrayList<String>(
					Arrays.asList(grantedPermissions));
			// Each permission in the array is handled, and a grant is only forwarded if the checker
			// confirms the permission is held.
			if (tempGrantedPermissions
					.contains("android.permission.READ_PHONE_STATE")) {
				if (PermissionChecker.hasPhoneStatePermission(core.context)) {
					core.permissionsAssistant
							.onPermissionGranted(PermissionsAssistant.PermissionType.phoneState);
				}
			}
			if (tempGrantedPermissions
					.contains("android.permission.ACCESS_FINE_LOCATION")) {
				if (PermissionChecker.hasLocationPermission(core.context)) {
					core.permissionsAssistant
							.onPermissionGranted(PermissionsAssistant.PermissionType.location);
				}
			}
		}
	}

	/**
	 * Sets the overlay type to be shown in the given map.
	 * 
	 * @param gMap
	 *            Google map in which the overlay should be set
	 * @param oType
	 *            Type of overlay to be shown
	 */
	public void setOverlay(
			final GoogleMap gMap,
			Types.OverlayType oType) {

		// This lock also covers tileOverlays, so the two maps are always updated together.
		synchronized (overlayStates) {
			if (gMap != null) {

				// Select mapId and state
				final String mapId = String.valueOf(gMap.hashCode());
				TileOverlayState state = overlayStates.get(mapId);
				if (state == null) {
					state = new TileOverlayState();
					overlayStates.put(mapId, state);
				}

				// Define coverage section and data source
				int coverageSection = 0;
				boolean drawGlobalDataWithQuadtree = false;

				switch (oType) {
				case Global2g:
					drawGlobalDataWithQuadtree = true;
					coverageSection = TileOverlayState.CoverageSection.NETWORK_2G;
					break;
				case Global3g:
					drawGlobalDataWithQuadtree = true;
					coverageSection = TileOverlayState.CoverageSection.NETWORK_3G;
					break;
				case Global4g:
					drawGlobalDataWithQuadtree = true;
					coverageSection = TileOverlayState.CoverageSection.NETWORK_4G;
					break;
				case GlobalAggregated:
					drawGlobalDataWithQuadtree = true;
					coverageSection = TileOverlayState.CoverageSection.AGGREGATED;
					break;
				case Local2g:
					drawGlobalDataWithQuadtree = false;
					coverageSection = TileOverlayState.CoverageSection.NETWORK_2G;
					break;
				case Local3g:
					drawGlobalDataWithQuadtree = false;
					coverageSection = TileOverlayState.CoverageSection.NETWORK_3G;
					break;
				case Local4g:
					drawGlobalDataWithQuadtree = false;
					coverageSection = TileOverlayState.CoverageSection.NETWORK_4G;
					break;
				case LocalAggregated:
					drawGlobalDataWithQuadtree = false;
					coverageSection = TileOverlayState.CoverageSection.AGGREGATED;
					break;
				default:
					break;
				}

				// Set Map
				if (coverageSection != 0) {
					if (drawGlobalDataWithQuadtree) {
						// This copy exists because the anonymous factory can only capture a final
						// local.
						final int coverageSectionFinal = coverageSection;
						state.setTileSourceFactory(new ch.dorlevan.nxdroid.core.map.TileSourceFactory() {
							@Override
							public ch.dorlevan.nxdroid.core.map.TileDataSource createDataSource() {
								return new ch.dorlevan.nxdroid.core.map.tiles.global.QuadtreeDataSource(
										coverageSectionFinal);
							}

							@Override
							public ch.dorlevan.nxdroid.core.map.TileRenderer createRenderer() {
								return new ch.dorlevan.nxdroid.core.map.tiles.HeatTileRenderer(
										ch.dorlevan.nxdroid.core.map.tiles.HeatTileRenderer.Mode.GLOBAL);
							}
						});
					} else {
						final int coverageSectionFinal = coverageSection;
						state.setTileSourceFactory(new ch.dorlevan.nxdroid.core.map.TileSourceFactory() {
							@Override
							public ch.dorlevan.nxdroid.core.map.TileDataSource createDataSource() {
								return new ch.dorlevan.nxdroid.core.map.tiles.local.LocalDataSource(
										coverageSectionFinal);
							}

							@Override
							public ch.dorlevan.nxdroid.core.map.TileRenderer createRenderer() {
								return new ch.dorlevan.nxdroid.core.map.tiles.HeatTileRenderer(
										ch.dorlevan.nxdroid.core.map.tiles.HeatTileRenderer.Mode.LOCAL);
							}
						});
					}
				}

				// Add overlay if needed
				if (tileOverlays.get(mapId) == null) {
					// Add tile overlay
					final TileOverlayOptions opts = new TileOverlayOptions();
					opts.tileProvider(state.tileProvider);
					state.tileOverlay = gMap.addTileOverlay(opts);

					// refreshInterval is set to 60 when the overlay is created.
					// releaseMapViewOverlays sets it to Integer.MAX_VALUE.
					state.refreshInterval = 60;

					// The cache observer is registered once per state, so repeated setOverlay
					// calls do not add duplicate observers.
					if (state.cacheObserver == null) {
						state.cacheObserver = state.new CacheObserver();
						NxCore.getInstance().events.cacheEvents
								.register(state.cacheObserver);
					}

					tileOverlays.put(mapId, state.tileOverlay);
				}
				// Just refresh the visualization
				else {
					// clearTileCache runs on the main looper because Google Maps objects have to
					// be touched from the UI thread. Clearing the cache makes the overlay request
					// tiles again from the new source.
					final Handler handler = new Handler(NxCore.getInstance().context
							.getMainLooper());
					handler.post(new Runnable() {

						@Override
						public void run() {
							// The map lookup runs when the Runnable executes, outside the
							// overlayStates lock. A releaseMapViewOverlays call in between leaves
							// no entry here.
							final TileOverlay overlay = tileOverlays.get(mapId);
							if (overlay != null) {
								overlay.clearTileCache();
							}
						}
					});
				}
			}
		}
	}

	/**
	 * Sets the update version to be skipped.
	 * 
	 * @param version
	 *            Version to be skipped
	 */
	public void setSkipUpdate(String version) {
		Diagnostics.setSkipUpdate(version);
	}

	/**
	 * Provides the NxDroid lib the WebView that has to be measured. When the
	 * WebView is not used anymore, webViewNotReady() should be called.
	 * 
	 * @param wView
	 *            WebView that has to be measured
	 */
	public void setWebView(WebView wView) {
		core.modules.jobExecutor.setWebView(wView,
				"");
	}

	/**
	 * Provides the NxDroid lib the YouTubePlayer that has to be measured. When
	 * the player is not used anymore, youTubePlayerNotReady() should be called.
	 * 
	 * @param youTubePlayer
	 *            YouTubePlayer that has to be measured
	 */
	public void setYouTubePlayer(YouTubePlayer youTubePlayer) {
		core.modules.jobExecutor.setYouTubePlayer(youTubePlayer, "");
	}

	/**
	 * Starts a connectivity test.
	 * 
	 * @return true if the test is started.
	 */
	public boolean startConnectivityTest() {

		// Create task
		ch.dorlevan.nxdroid.core.connectivity.ConnectivityTest task = new ch.dorlevan.nxdroid.core.connectivity.ConnectivityTest();

		// Add steps
		task.addStep(new ch.dorlevan.nxdroid.core.connectivity.steps.NetworkCheck());
		// Steps are added in this order: network, DNS, server, then transfer.
		task.addStep(new ch.dorlevan.nxdroid.core.connectivity.steps.DnsCheck());
		task.addStep(new ch.dorlevan.nxdroid.core.connectivity.steps.ServerCheck());
		task.addStep(new ch.dorlevan.nxdroid.core.connectivity.steps.TransferCheck());

		// Start
		return task.start();
	}

	/**
	 * Starts the downloading of APK for updating lib package.
	 * 
	 * @param ctx
	 *            Context of the caller
	 * @param version
	 *            Version name of the update package
	 * @param targetFileName
	 *            Target of the update package download
	 */
	public void startDownloadingUpdate(final Context ctx, final String version,
			final String targetFileName) {

		final UpdateDownloader downloader = core.modules.updater.downloader;
		try {
			downloader.core.logging.logger
					.log(String.format("Start downloading update"));

			// The downloading flag is checked and set before the thread starts, so a second call
			// while a download runs only logs. Both paths in the thread clear the flag, on success
			// and on exception.
			if (!downloader.downloading) {
				downloader.downloading = true;
				// cancelled is reset here, so a cancel from an earlier download does not stop this
				// one.
				downloader.cancelled = false;
				downloader.thread = new Thread(new Runnable() {
					public void run() {
						try {
							String apkPath = downloader.download(
									targetFileName, version);

							downloader.downloading = false;
							downloader.core.logging.logger
									.log(String.format(
											"Finished downloaded update, result %s",
											apkPath));

							// Send broadcast
							Context context = downloader.core.context;

							Intent msg = new Intent();
							msg.setAction("NxService.NXDROID_UPDATE_FINISHED");
							// setPackage limits the broadcast to receivers inside this
							// application's package.
							msg.setPackage(context.getPackageName());

							msg.putExtra("VERSION_NAME", version);
							msg.putExtra("LOCAL_FILE_PATH", apkPath);
							// CREATED_DATE is only added when download returned a path, so
							// receivers can tell a finished file from a failed one.
							if (apkPath != null) {
								msg.putExtra("CREATED_DATE",
										new java.util.Date().getTime());
							}

							context.sendBroadcast(msg);
						} catch (Exception dEx) {
							downloader.downloading = false;
							downloader.core.logging.logger.logException(dEx);
						}
					}
				});
				downloader.thread.start();
			} else {
				downloader.core.logging.logger
						.log(String
								.format("There is a downloading update in progress"));
			}
		} catch (Exception dEx) {
			try {
				downloader.core.logging.logger.logException(dEx);
			} catch (Exception dEx2) {
			}
		}

		// Send broadcast
		Context context = core.context;

		// The STARTED broadcast is always sent: it also goes out when a download was already
		// running or when the setup above threw.
		Intent msg = new Intent();
		msg.setAction("NxService.NXDROID_UPDATE_STARTED");
		msg.setPackage(context.getPackageName());

		msg.putExtra("VERSION_NAME", version);
		msg.putExtra("UPDATE_URL", -1);
		msg.putExtra("UPDATE_PROGRESS", 0);

		context.sendBroadcast(msg);
	}

	/**
	 * Stops the currently running job
	 */
	public void stop() {
		try {
			// Any exception from cancel, including missing modules, is swallowed, so stop never
			// throws.
			core.modules.jobExecutor.cancel();
		} catch (Exception dEx) {
		}
	}

	/**
	 * Requests to NxService the Stop the Send log file process.
	 */
	public void stopSendingLogFiles() {

		if (core.modules != null) {
			core.services.serviceControl.stopSendingLogFiles();
		}
	}

	/**
	 * Notifies that a previously given WebView in setWebView(WebView) will not
	 * be used anymore by the client app.
	 * 
	 * @param wMGId
	 *            Identifier of the WebView that will not be used by the client
	 *            app anymore
	 */
	public void webViewNotReady(String wMGId) {
		// Passing null together with the identifier tells the executor to drop the WebView it was
		// given.
		core.modules.jobExecutor.setWebView((WebView) null,
				wMGId);
	}

	/**
	 * Notifies that the instance of the YouTubePlayer is not available any
	 * longer, so NxDroid should remove references to it.
	 * 
	 * @param callerActivityName
	 *            Activity name holding the player
	 */
	public void youTubePlayerNotReady(String callerActivityName) {
		// Passing null together with the activity name tells the executor to drop its player
		// reference.
		core.modules.jobExecutor.setYouTubePlayer((YouTubePlayer) null, callerActivityName);
	}
}
