/*
 * Gives the wall a narrow view of the core configuration's preferences; every method forwards
 * straight to coreConfig.preferences, so this class keeps no state of its own.
 */
package ch.dorlevan.nxdroid.wall;

public class Settings {
	private Wall.CoreConfig coreConfig;

	public Settings(Wall.CoreConfig coreConfig) {
		this.coreConfig = coreConfig;
	}

	public long getNoConnectivityCheckTime() {
		return coreConfig.preferences.getNoConnectivityCheckTime();
	}

	public void setNoConnectivityCheckTime(long l) {
		coreConfig.preferences.setNoConnectivityCheckTime(l);
	}

	public boolean isSurveyHashPropertyPresent() {
		return coreConfig.preferences.isSurveyHashPropertyPresent();
	}
}
