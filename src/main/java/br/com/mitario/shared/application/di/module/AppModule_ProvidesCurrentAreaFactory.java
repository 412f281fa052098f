/*
 * Dagger factory for the current Area, taken straight from the module with no inputs. Unlike the
 * other module factories here it has no null check, so get may return null and callers must handle
 * that.
 */
package br.com.mitario.shared.application.di.module;

import br.com.mitario.domain.Area;

import dagger.internal.Factory;

import org.jetbrains.annotations.Nullable;

public final class AppModule_ProvidesCurrentAreaFactory implements Factory<Area> {
  private final AppModule module;

  public AppModule_ProvidesCurrentAreaFactory(AppModule module) {
    this.module = module;
  }

  @Override
  @Nullable
  public Area get() {
    return provideInstance(module);
  }

  @Nullable
  public static Area provideInstance(AppModule module) {
    return proxyProvidesCurrentArea(module);
  }

  public static AppModule_ProvidesCurrentAreaFactory create(AppModule module) {
    return new AppModule_ProvidesCurrentAreaFactory(module);
  }

  @Nullable
  public static Area proxyProvidesCurrentArea(AppModule instance) {
    return instance.providesCurrentArea();
  }
}
