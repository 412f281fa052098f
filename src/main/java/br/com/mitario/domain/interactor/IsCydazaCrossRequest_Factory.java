/*
 * Supplies IsCydazaCrossRequest, which needs no dependencies.
 */
package br.com.mitario.domain.interactor;

import dagger.internal.Factory;

public final class IsCydazaCrossRequest_Factory implements Factory<IsCydazaCrossRequest> {
  private static final IsCydazaCrossRequest_Factory INSTANCE = new IsCydazaCrossRequest_Factory();

  @Override
  public IsCydazaCrossRequest get() {
    return provideInstance();
  }

  public static IsCydazaCrossRequest provideInstance() {
    return new IsCydazaCrossRequest();
  }

  /**
   * Returns one shared factory, since there is no per-factory state, while get still builds a new
   * IsCydazaCrossRequest on every call.
   */
  public static IsCydazaCrossRequest_Factory create() {
    return INSTANCE;
  }

  public static IsCydazaCrossRequest newIsCydazaCrossRequest() {
    return new IsCydazaCrossRequest();
  }
}
