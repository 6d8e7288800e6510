/*
 * Exposes the module's repository as a Provider. get() returns whatever provideRepository gives,
 * which is the single instance the module created, and throws NullPointerException if that is
 * null.
 */
package com.telletor.repository.di;

import com.telletor.repository.Repository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RepositoryModule_ProvideRepositoryFactory implements Factory<Repository> {
  private final RepositoryModule module;

  public RepositoryModule_ProvideRepositoryFactory(RepositoryModule module) {
    this.module = module;
  }

  @Override
  public Repository get() {
    return provideRepository(module);
  }

  public static RepositoryModule_ProvideRepositoryFactory create(RepositoryModule module) {
    return new RepositoryModule_ProvideRepositoryFactory(module);
  }

  public static Repository provideRepository(RepositoryModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideRepository());
  }
}
