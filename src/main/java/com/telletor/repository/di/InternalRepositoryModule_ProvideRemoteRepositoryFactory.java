/*
 * Adapts the module's remote repository method to a Provider with no dependencies. Every get()
 * builds a fresh RemoteRepositoryImpl through the module, and a null result is rejected.
 */
package com.telletor.repository.di;

import com.telletor.repository.repositories.remote.InternalRemoteRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class InternalRepositoryModule_ProvideRemoteRepositoryFactory implements Factory<InternalRemoteRepository> {
  private final InternalRepositoryModule module;

  public InternalRepositoryModule_ProvideRemoteRepositoryFactory(InternalRepositoryModule module) {
    this.module = module;
  }

  @Override
  public InternalRemoteRepository get() {
    // The component wraps this factory in DoubleCheck, so within one component this runs only
    // once.
    return provideRemoteRepository(module);
  }

  public static InternalRepositoryModule_ProvideRemoteRepositoryFactory create(
      InternalRepositoryModule module) {
    return new InternalRepositoryModule_ProvideRemoteRepositoryFactory(module);
  }

  public static InternalRemoteRepository provideRemoteRepository(InternalRepositoryModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideRemoteRepository());
  }
}
