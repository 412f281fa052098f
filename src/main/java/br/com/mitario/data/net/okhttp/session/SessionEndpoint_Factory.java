/*
 * Dagger factory for SessionEndpoint: get, provideInstance and newSessionEndpoint each build a new
 * instance, and create returns one shared factory.
 */
package br.com.mitario.data.net.okhttp.session;

import dagger.internal.Factory;

public final class SessionEndpoint_Factory implements Factory<SessionEndpoint> {
  private static final SessionEndpoint_Factory INSTANCE = new SessionEndpoint_Factory();

  @Override
  public SessionEndpoint get() {
    return provideInstance();
  }

  public static SessionEndpoint provideInstance() {
    return new SessionEndpoint();
  }

  public static SessionEndpoint_Factory create() {
    return INSTANCE;
  }

  public static SessionEndpoint newSessionEndpoint() {
    return new SessionEndpoint();
  }
}
