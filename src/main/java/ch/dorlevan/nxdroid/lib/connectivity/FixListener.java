/*
 * Callback that receives whether an applied fix succeeded; the fixable types hand it to the fix
 * factories.
 */
package ch.dorlevan.nxdroid.lib.connectivity;

public interface FixListener {
	public void onFixApplied(boolean hasSucceeded);
}
