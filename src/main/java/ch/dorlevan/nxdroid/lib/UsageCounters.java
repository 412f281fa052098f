/*
 * Static read-only counters over the core's stored usage data, plus a reset that wipes them for
 * the current client. Call time is summed from per-day call result rows selected by a day-id
 * range, roaming flag and outgoing direction. Traffic totals come from a TrafficSnapshot for a
 * date range and roaming scope. Before reading traffic, the methods ask the traffic monitor to
 * refresh, throttled through the shared lastRefreshTime so the monitor runs at most once per 30
 * seconds. Every method returns 0 or does nothing when NxCore has no instance.
 */
package ch.dorlevan.nxdroid.lib;

import android.os.SystemClock;

import ch.dorlevan.nxdroid.core.NxCore;
import ch.dorlevan.nxdroid.core.types.CallDirection;
import ch.dorlevan.nxdroid.core.types.CallResultWrapper;
import ch.dorlevan.nxdroid.core.types.RoamingScope;
import ch.dorlevan.nxdroid.core.types.TrafficSnapshot;
import ch.dorlevan.nxdroid.core.persistence.repository.CallResultsRepository;
import ch.dorlevan.nxdroid.core.persistence.repository.TrafficRepository;
import ch.dorlevan.nxdroid.core.persistence.entities.Client;
import ch.dorlevan.nxdroid.core.persistence.entities.DayCallResults;
import ch.dorlevan.nxdroid.core.persistence.entities.DayProcessTraffic;
import ch.dorlevan.nxdroid.core.persistence.entities.KernelProcessTraffic;
import ch.dorlevan.persistence.CompositeFilter;
import ch.dorlevan.persistence.Query;

import java.util.Calendar;
import java.util.Date;

public class UsageCounters {
	
	// values in milliseconds lastRefreshTime
	private static long lastRefreshTime = 0;
	
	/**
	 * Package-private and empty; every member is static, so no instance state exists.
	 */
	UsageCounters() {
	}

	// refreshes the traffic counters at most once every 30 seconds
	private static synchronized void refreshTraffic() {
		// The class-level lock keeps two callers from both passing the check and refreshing at
		// once. With lastRefreshTime at 0, the first refresh happens once the device has been up
		// more than 30000 ms. The time is recorded only after a refresh actually ran, so a missing
		// data manager or monitor is retried on the next call instead of being throttled.
		if (SystemClock.elapsedRealtime() - 30000 > lastRefreshTime) {
			// Not null-checked here; both callers call this only after their own getInstance()
			// null check.
			NxCore core = NxCore.getInstance();
			if (core.dataManager != null
					&& core.dataManager.trafficMonitor != null) {
				
				core.dataManager.trafficMonitor.refresh(false);
				lastRefreshTime = SystemClock.elapsedRealtime();
			}
		}
	}

	
	/**
	 * Returns whole seconds of outgoing (Moc) call time whose usage duration is above zero, for
	 * the given roaming flag, across the days from dateTimeFrom to dateTimeTo inclusive. It
	 * returns 0 when there is no core or no client.
	 */
	public static long getCallCounter(boolean roaming, Date dateTimeFrom,
			Date dateTimeTo) {
		long totalDuration = 0;

		NxCore core = NxCore.getInstance();
		if (core != null) {
			CallResultsRepository callResults = core.repositories.callResults;
			// Uses the repository's shared calendar, so its time is overwritten as a side effect.
			// Only day of year and year are read, so the time of day in both dates is ignored and
			// both end days count in full.
			callResults.calendar.setTime(dateTimeFrom);
			int dayFrom = callResults.calendar.get(Calendar.DAY_OF_YEAR);
			int yearFrom = callResults.calendar.get(Calendar.YEAR);
			callResults.calendar.setTime(dateTimeTo);
			int dayTo = callResults.calendar.get(Calendar.DAY_OF_YEAR);
			int yearTo = callResults.calendar.get(Calendar.YEAR);

			Client client = callResults.core.repositories.clients.getClient();
			if (client != null) {
				// day ids are encoded as year * 1000 + day of year
				CompositeFilter filter = new CompositeFilter();
				Query<DayCallResults> query = callResults.core.dataManager.callResultsStore.dayCallResults.query();
				filter.add(query.equal(DayCallResults.INSTALL_ID, client.getInstallId()));
				// A day d of year Y becomes Y * 1000 + d. Day of year never exceeds 366, so ids
				// sort in date order and the range crosses year boundaries correctly; the last day
				// of one year is below the first day of the next.
				filter.add(query.greaterOrEqual(DayCallResults.DAY_ID, Integer.valueOf(dayFrom + yearFrom * 1000)));
				filter.add(query.lessOrEqual(DayCallResults.DAY_ID, Integer.valueOf(yearTo * 1000 + dayTo)));
				filter.add(query.equal(DayCallResults.ROAMING, Boolean.valueOf(roaming)));
				filter.add(query.greaterThan(DayCallResults.RET_DURATION_FOR_MY_USAGE, Integer.valueOf(0)));
				filter.add(query.equal(DayCallResults.DIRECTION, Integer.valueOf(CallDirection.toValue(CallDirection.Moc))));

				int durationMs = 0;
				for (DayCallResults results : callResults.core.dataManager.callResultsStore.dayCallResults.find(filter)) {
					durationMs = new CallResultWrapper(results).duration.intValue() + durationMs;
				}
				// The sum is in milliseconds, and integer division truncates it to seconds; for
				// example, 61500 ms gives 61.
				totalDuration = durationMs / 1000;
			}
		}
		
		return totalDuration;
	}

	/**
	 * Sums stored traffic in the date range for one connectivity type. NetDirection.Unknown counts
	 * both download and upload. ConnectivityType.Unknown matches neither branch and yields 0.
	 */
	public static long getTrafficCounter(boolean roaming, Date dateTimeFrom,
			Date dateTimeTo, Types.ConnectivityType connType, Types.NetDirection netDirection) {

		long total = 0;

		NxCore core = NxCore.getInstance();
		if (core != null) {
			
			refreshTraffic();

			TrafficSnapshot totalSnapshot = core.repositories.traffic.getTraffic(dateTimeFrom, dateTimeTo,
					(roaming ? RoamingScope.ROAMING : RoamingScope.HOME));
			
			// Download counter
			if (netDirection == Types.NetDirection.Download
					|| netDirection == Types.NetDirection.Unknown) {
				if (connType == Types.ConnectivityType.Mobile) {
					// The mobile total adds the 2g, 3g and 4g buckets and the bucket with no known
					// radio technology, so no mobile bytes are dropped.
					total += totalSnapshot.mobileDownload2g + totalSnapshot.mobileDownload3g + totalSnapshot.mobileDownload4g
							+ totalSnapshot.mobileDownloadUnknown;			
				}					
				if (connType == Types.ConnectivityType.Wifi) {
					total += totalSnapshot.wifiDownload;
				}
			}

			// Upload counter
			if (netDirection == Types.NetDirection.Upload
					|| netDirection == Types.NetDirection.Unknown) {
				if (connType == Types.ConnectivityType.Mobile) {
					total += totalSnapshot.mobileUpload2g + totalSnapshot.mobileUpload3g + totalSnapshot.mobileUpload4g
							+ totalSnapshot.mobileUploadUnknown;					
				}	
				if (connType == Types.ConnectivityType.Wifi) {
					total += totalSnapshot.wifiUpload;					
				}
			}				
		}
	
		return total;	
	}
	
	/**
	 * Returns only the detail buckets: DetailTo when detailledTo is set and DetailFrom when
	 * detailledFrom is set. With both false it returns 0 before touching the core. The traffic
	 * monitor is refreshed only when the current moment shifted as below falls inside the range.
	 */
	public static long getTrafficCounter(boolean roaming, Date dateTimeFrom,
			Date dateTimeTo, Types.ConnectivityType connType, Types.NetDirection netDirection,
			boolean detailledFrom, boolean detailledTo) {

		long total = 0;
		
		if (!detailledFrom && !detailledTo) {
			return total;
		}

		NxCore core = NxCore.getInstance();
		if (core != null) {
			
			// currTime is now plus one day minus one second. A refresh happens only if that moment
			// lies strictly between from and to, or equals either end under Calendar.equals. A
			// range that ends before that moment is read from stored data without a refresh.
			Calendar currTime = Calendar.getInstance();
			currTime.add(Calendar.DAY_OF_YEAR, 1);
			currTime.add(Calendar.SECOND, -1);
			Date dateTimeNow = currTime.getTime();
			Calendar fromDate = Calendar.getInstance();
			fromDate.setTime(dateTimeFrom);
			Calendar toDate = Calendar.getInstance();
			toDate.setTime(dateTimeTo);
			
			boolean refreshTraffic = (currTime.before(toDate) && currTime.after(fromDate))
					|| currTime.equals(toDate)
					|| currTime.equals(fromDate);
			
			if (refreshTraffic) {
				refreshTraffic();
			}

			TrafficSnapshot totalSnapshot = core.repositories.traffic.getTraffic(dateTimeFrom, dateTimeTo,
					(roaming ? RoamingScope.ROAMING : RoamingScope.HOME));
			
			// Download counter
			if (connType == Types.ConnectivityType.Mobile) {
				if (netDirection == Types.NetDirection.Download
						|| netDirection == Types.NetDirection.Unknown) {
					if (detailledTo) {
						total += totalSnapshot.mobileDownloadDetailTo;
					}					
					if (detailledFrom) {
						total += totalSnapshot.mobileDownloadDetailFrom;
					}										
				}				
				// Upload counter				
				if (netDirection == Types.NetDirection.Upload
						|| netDirection == Types.NetDirection.Unknown) {
					if (detailledTo) {					
						total += totalSnapshot.mobileUploadDetailTo;
					}
					if (detailledFrom) {					
						total += totalSnapshot.mobileUploadDetailFrom;					
					}															
				}				
			}
				
			if (connType == Types.ConnectivityType.Wifi) {
				if (netDirection == Types.NetDirection.Download
						|| netDirection == Types.NetDirection.Unknown) {
					if (detailledTo) {						
						total += totalSnapshot.wifiDownloadDetailTo;						
					}
					if (detailledFrom) {						
						total += totalSnapshot.wifiDownloadDetailFrom;							
					}										
				}
				
				if (netDirection == Types.NetDirection.Upload
						|| netDirection == Types.NetDirection.Unknown) {
					if (detailledTo) {											
						total += totalSnapshot.wifiUploadDetailTo;						
					}
					if (detailledFrom) {						
						total += totalSnapshot.wifiUploadDetailFrom;										
					}					
				}
			}		
		}
			
		return total;	
	}

	/**
	 * Deletes every per-day and kernel traffic row for the current client's install id. It then
	 * zeroes the usage duration on that client's call result rows and keeps the rows themselves.
	 * Nothing happens without a core, and each part is skipped without a client. lastRefreshTime
	 * is left as it is.
	 */
	public static void reset() {
		NxCore core = NxCore.getInstance();
		if (core == null) {
			return;
		}

		// delete all stored traffic of this client
		TrafficRepository traffic = core.repositories.traffic;
		// Holds the traffic store's monitor across the find and delete loops, so any other code
		// synchronising on the same store object cannot interleave with the wipe.
		synchronized (traffic.core.dataManager.trafficStore) {
			Client client = traffic.core.repositories.clients.getClient();
			if (client != null) {
				// The new entity is used only as a query-by-example template carrying the install
				// id; it is not saved.
				DayProcessTraffic dayTemplate = traffic.core.dataManager.trafficStore.dayProcessTraffic.create();
				dayTemplate.setInstallId(client.getInstallId());
				for (DayProcessTraffic dayTraffic : traffic.core.dataManager.trafficStore.dayProcessTraffic.findByExample(dayTemplate)) {
					traffic.core.dataManager.trafficStore.dayProcessTraffic.delete(dayTraffic);
				}
				KernelProcessTraffic kernelTemplate = traffic.core.dataManager.trafficStore.kernelProcessTraffic.create();
				kernelTemplate.setInstallId(client.getInstallId());
				for (KernelProcessTraffic kernelTraffic : traffic.core.dataManager.trafficStore.kernelProcessTraffic.findByExample(kernelTemplate)) {
					traffic.core.dataManager.trafficStore.kernelProcessTraffic.delete(kernelTraffic);
				}
			}
		}

		// clear the call durations counted for the user's usage
		CallResultsRepository callResults = core.repositories.callResults;
		synchronized (callResults.core.dataManager.callResultsStore) {
			Client client = callResults.core.repositories.clients.getClient();
			if (client != null) {
				DayCallResults template = callResults.core.dataManager.callResultsStore.dayCallResults.create();
				template.setInstallId(client.getInstallId());
				for (DayCallResults results : callResults.core.dataManager.callResultsStore.dayCallResults.findByExample(template)) {
					// Zeroing is enough to clear the counter, because getCallCounter filters on a
					// usage duration greater than 0.
					results.setRetDurationForMyUsage(0);
					callResults.core.dataManager.callResultsStore.dayCallResults.update(results);
				}
			}
		}
	}

}
