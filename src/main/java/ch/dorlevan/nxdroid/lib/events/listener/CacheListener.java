/*
 * Implementations receive a published Cache through onCachePublished.
 */
package ch.dorlevan.nxdroid.lib.events.listener;

import ch.dorlevan.nxdroid.lib.Cache;
import ch.dorlevan.nxdroid.lib.events.Listener;

public abstract class CacheListener implements Listener{
	public abstract void onCachePublished(Cache cache);
}
