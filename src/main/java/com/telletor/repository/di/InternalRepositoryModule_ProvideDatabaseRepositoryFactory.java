/*
 * Provides the database repository by fetching the context from the given provider and passing it
 * to the module, which builds a DatabaseRepositoryImpl around it; a null result is rejected.
 */
package com.telletor.repository.di;

import android.content.Context;

import com.telletor.repository.repositories.local.database.DatabaseRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class InternalRepositoryModule_ProvideDatabaseRepositoryFactory implements Factory<DatabaseRepository> {
  private final InternalRepositoryModule module;

  /**
   * Taken from the component, so this repository is built with the same context instance the other
   * bindings use.
   */
  private final Provider<Context> contextProvider;

  public InternalRepositoryModule_ProvideDatabaseRepositoryFactory(
      InternalRepositoryModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public DatabaseRepository get() {
    // Without the component's DoubleCheck wrapper, each get() would build a separate database
    // repository over the same context.
    return provideDatabaseRepository(module, contextProvider.get());
  }

  public static InternalRepositoryModule_ProvideDatabaseRepositoryFactory create(
      InternalRepositoryModule module, Provider<Context> contextProvider) {
    return new InternalRepositoryModule_ProvideDatabaseRepositoryFactory(module, contextProvider);
  }

  public static DatabaseRepository provideDatabaseRepository(InternalRepositoryModule instance,
      Context context) {
    return Preconditions.checkNotNullFromProvides(instance.provideDatabaseRepository(context));
  }
}
