/*
 * Wraps the module's stored context as a Provider. Every get() returns that same object, and the
 * static helper throws NullPointerException when the module was built with a null context.
 */
package com.telletor.repository.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class InternalRepositoryModule_ProvideContextFactory implements Factory<Context> {
  private final InternalRepositoryModule module;

  public InternalRepositoryModule_ProvideContextFactory(InternalRepositoryModule module) {
    this.module = module;
  }

  @Override
  public Context get() {
    // No caching is needed here, because the module always returns the same field.
    return provideContext(module);
  }

  public static InternalRepositoryModule_ProvideContextFactory create(InternalRepositoryModule module) {
    return new InternalRepositoryModule_ProvideContextFactory(module);
  }

  public static Context provideContext(InternalRepositoryModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideContext());
  }
}
