/*
 * Supplies AppInfoEndpoint instances to dependency injection. create() returns one shared factory
 * object, while get(), provideInstance() and newAppInfoEndpoint() each build a fresh endpoint,
 * because its constructor takes no arguments.
 */
package br.com.mitario.data.net.okhttp.appinfo;

import dagger.internal.Factory;

public final class AppInfoEndpoint_Factory implements Factory<AppInfoEndpoint> {
  private static final AppInfoEndpoint_Factory INSTANCE = new AppInfoEndpoint_Factory();

  @Override
  public AppInfoEndpoint get() {
    return provideInstance();  }

  public static AppInfoEndpoint provideInstance() {
    return new AppInfoEndpoint();  }

  public static AppInfoEndpoint_Factory create() {
    return INSTANCE;
  }

  public static AppInfoEndpoint newAppInfoEndpoint() {
    return new AppInfoEndpoint();
  }
}
