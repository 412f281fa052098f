/*
 * Fills the appInfoServices and gsonBuilder fields of a PublishCompetitorsService from two
 * providers held since construction. injectMembers calls get() on each provider once per call and
 * passes the results to the static setters. Those setters assign the fields directly, so the
 * fields must be reachable from this package. The setters can also be called on their own with
 * values the caller already has.
 */
package br.com.mitario.data.service;

import br.com.mitario.data.net.retrofit.AppInfoServices;

import com.google.gson.GsonBuilder;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PublishCompetitorsService_MembersInjector
    implements MembersInjector<PublishCompetitorsService> {
  private final Provider<AppInfoServices> appInfoServicesProvider;

  private final Provider<GsonBuilder> gsonBuilderProvider;

  public PublishCompetitorsService_MembersInjector(
      Provider<AppInfoServices> appInfoServicesProvider,
      Provider<GsonBuilder> gsonBuilderProvider) {
    this.appInfoServicesProvider = appInfoServicesProvider;
    this.gsonBuilderProvider = gsonBuilderProvider;
  }

  public static MembersInjector<PublishCompetitorsService> create(
      Provider<AppInfoServices> appInfoServicesProvider,
      Provider<GsonBuilder> gsonBuilderProvider) {
    return new PublishCompetitorsService_MembersInjector(
        appInfoServicesProvider, gsonBuilderProvider);
  }

  @Override
  public void injectMembers(PublishCompetitorsService instance) {
    // appInfoServices is assigned before gsonBuilder. Each call asks the providers again, so a
    // repeated injection may receive new objects.
    injectAppInfoServices(instance, appInfoServicesProvider.get());
    injectGsonBuilder(instance, gsonBuilderProvider.get());
  }

  public static void injectAppInfoServices(
      PublishCompetitorsService instance, AppInfoServices appInfoServices) {
    instance.appInfoServices = appInfoServices;
  }

  public static void injectGsonBuilder(
      PublishCompetitorsService instance, GsonBuilder gsonBuilder) {
    instance.gsonBuilder = gsonBuilder;
  }
}
