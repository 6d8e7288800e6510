/*
 * Turns the module's bundle repository method into a Provider. Its get() resolves the context from
 * the supplied provider and passes it in, creating a new BundleRepositoryImpl on each call unless
 * a caching provider wraps it.
 */
package com.telletor.repository.di;

import android.content.Context;

import com.telletor.repository.repositories.bundle.exercises.BundleRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class InternalRepositoryModule_ProvideBundleRepositoryFactory implements Factory<BundleRepository> {
  private final InternalRepositoryModule module;

  private final Provider<Context> contextProvider;

  public InternalRepositoryModule_ProvideBundleRepositoryFactory(InternalRepositoryModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public BundleRepository get() {
    return provideBundleRepository(module, contextProvider.get());
  }

  public static InternalRepositoryModule_ProvideBundleRepositoryFactory create(
      InternalRepositoryModule module, Provider<Context> contextProvider) {
    return new InternalRepositoryModule_ProvideBundleRepositoryFactory(module, contextProvider);
  }

  public static BundleRepository provideBundleRepository(InternalRepositoryModule instance,
      Context context) {
    // checkNotNullFromProvides throws NullPointerException if the module ever returns null,
    // because the provides methods here are not declared nullable.
    return Preconditions.checkNotNullFromProvides(instance.provideBundleRepository(context));
  }
}
