/*
 * Dagger factory for the Context binding: get() and the static providesContext both call
 * AppModule.providesContext on the held module.
 */
package com.telletor.iqshaandroid.di.module;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvidesContextFactory implements Factory<Context> {
  private final AppModule module;

  public AppModule_ProvidesContextFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public Context get() {
    return providesContext(module);
  }

  public static AppModule_ProvidesContextFactory create(AppModule module) {
    return new AppModule_ProvidesContextFactory(module);
  }

  public static Context providesContext(AppModule instance) {
    // checkNotNullFromProvides throws NullPointerException if the @Provides method returns null,
    // since that binding is not marked nullable.
    return Preconditions.checkNotNullFromProvides(instance.providesContext());
  }
}
