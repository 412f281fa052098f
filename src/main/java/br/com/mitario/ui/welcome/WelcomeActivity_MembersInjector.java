/*
 * Injects an EasyTracker into a WelcomeActivity by assigning its easyTracker field a value taken
 * from the provider, with one get() per injectMembers call.
 */
package br.com.mitario.ui.welcome;

import br.com.mitario.tracking.EasyTracker;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WelcomeActivity_MembersInjector implements MembersInjector<WelcomeActivity> {
  private final Provider<EasyTracker> easyTrackerProvider;

  public WelcomeActivity_MembersInjector(
      Provider<EasyTracker> easyTrackerProvider) {
    this.easyTrackerProvider = easyTrackerProvider;
  }

  public static MembersInjector<WelcomeActivity> create(
      Provider<EasyTracker> easyTrackerProvider) {
    return new WelcomeActivity_MembersInjector(easyTrackerProvider);
  }

  @Override
  public void injectMembers(WelcomeActivity instance) {
    injectEasyTracker(instance, easyTrackerProvider.get());
  }

  /**
   * Static so a component can set the field directly; the assignment only compiles while the field
   * is not private.
   */
  public static void injectEasyTracker(WelcomeActivity instance, EasyTracker easyTracker) {
    instance.easyTracker = easyTracker;
  }
}
