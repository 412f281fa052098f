package ch.dorlevan.nxdroid.lib.events.listener;

import ch.dorlevan.nxdroid.lib.events.Listener;

/**
 * HeatMapListeners are notified when loading of the data displayed in the HeatMap
 * starts and ends, through {@link #onLoadStart} and {@link #onLoadEnd}.
 */
public abstract class HeatMapListener implements Listener{
	/**
	 * Neither callback passes the loaded data or an error.
	 */
	public abstract void onLoadStart();
	public abstract void onLoadEnd();
}
