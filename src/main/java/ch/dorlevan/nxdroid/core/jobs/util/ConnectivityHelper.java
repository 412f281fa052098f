/*
 * Tracks the device's current data connection and its mobile radio generation. The constructor
 * fetches the connectivity and telephony services and registers this object for
 * connectivity-change broadcasts. Each broadcast refreshes the cached active network, which
 * getNetworkType maps to a ConnectivityType, while getMobileGeneration queries the telephony
 * service afresh on every call.
 */
package ch.dorlevan.nxdroid.core.jobs.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import ch.dorlevan.nxdroid.core.connectivity.ConnectivityType;

public class ConnectivityHelper extends BroadcastReceiver {
	
	/**
	 * Refreshed on each connectivity broadcast; it stays null until the first one is handled, and
	 * getNetworkType returns null until then.
	 */
	private NetworkInfo activeNetworkInfo;
	private ConnectivityManager connectivityManager;
	public TelephonyManager telephonyManager;
	private Context context;
	
	public enum MobileGeneration {
		_2g, _3g, _4g, None, Unknown;
		
		/**
		 * Groups network types into generations: GPRS and EDGE give _2g; the UMTS/HSPA family plus
		 * the raw values 15 and 30 give _3g; LTE gives _4g. Every other value, listed or not,
		 * falls to Unknown, so EVDO_B and an unlisted code both yield Unknown.
		 */
		public static MobileGeneration fromNetworkType(int networkType){
			switch(networkType){
			case TelephonyManager.NETWORK_TYPE_GPRS:
			case TelephonyManager.NETWORK_TYPE_EDGE:
				return  _2g;
			case TelephonyManager.NETWORK_TYPE_UMTS:
			case TelephonyManager.NETWORK_TYPE_HSDPA:
			case TelephonyManager.NETWORK_TYPE_HSUPA:
			case TelephonyManager.NETWORK_TYPE_HSPA:
			case 15:
			case 30:
				return  _3g;
			case TelephonyManager.NETWORK_TYPE_LTE:
				return  _4g;
			case TelephonyManager.NETWORK_TYPE_UNKNOWN:
			case TelephonyManager.NETWORK_TYPE_CDMA:
			case TelephonyManager.NETWORK_TYPE_EVDO_0:
			case TelephonyManager.NETWORK_TYPE_EVDO_A:
			case TelephonyManager.NETWORK_TYPE_1xRTT:
			case TelephonyManager.NETWORK_TYPE_IDEN:
			case TelephonyManager.NETWORK_TYPE_EVDO_B:
				return  Unknown;
			}
			return Unknown;
		}
		
	}
	
	public ConnectivityHelper(Context context) {
		connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		context.registerReceiver(this, new IntentFilter(
				ConnectivityManager.CONNECTIVITY_ACTION));
		this.context = context;
	}
	
	/**
	 * Reads the current type from the telephony service on each call and does not use the
	 * broadcast cache.
	 */
	public final MobileGeneration getMobileGeneration() {
		return MobileGeneration.fromNetworkType(telephonyManager.getNetworkType());
	}

	public final ConnectivityType getNetworkType() {
		return activeNetworkInfo == null ? null : ConnectivityType.fromType(activeNetworkInfo
				.getType());
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// Re-queries the connectivity service instead of reading the intent extras, so the cache
		// holds whatever network is active when the broadcast is handled.
		if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
			activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
		}
	}

}
