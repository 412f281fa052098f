package ch.dorlevan.nxdroid.lib.events;

/**
 * Common base type for listeners.
 */
public interface Listener {
}
