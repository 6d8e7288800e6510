/*
 * Exposes the module's local repository method as a Provider with no inputs. Each get() calls the
 * module again, which builds a new LocalRepositoryImpl, so reuse depends on the caller caching it.
 */
package com.telletor.repository.di;

import com.telletor.repository.repositories.local.LocalRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class InternalRepositoryModule_ProvideLocalRepositoryFactory implements Factory<LocalRepository> {
  private final InternalRepositoryModule module;

  public InternalRepositoryModule_ProvideLocalRepositoryFactory(InternalRepositoryModule module) {
    this.module = module;
  }

  @Override
  public LocalRepository get() {
    return provideLocalRepository(module);
  }

  public static InternalRepositoryModule_ProvideLocalRepositoryFactory create(
      InternalRepositoryModule module) {
    return new InternalRepositoryModule_ProvideLocalRepositoryFactory(module);
  }

  public static LocalRepository provideLocalRepository(InternalRepositoryModule instance) {
    // A null return from the module triggers a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.provideLocalRepository());
  }
}
