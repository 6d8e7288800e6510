/*
 * Dagger members injector for LocalRepositoryImpl. It holds one provider per injected field, and
 * injectMembers takes a value from each provider and writes it straight into the instance's
 * package-private fields.
 */
package com.telletor.repository.repositories.local;

import android.content.Context;

import com.telletor.repository.repositories.local.database.DatabaseRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LocalRepositoryImpl_MembersInjector implements MembersInjector<LocalRepositoryImpl> {
  private final Provider<DatabaseRepository> mDatabaseRepositoryProvider;

  private final Provider<Context> mContextProvider;

  public LocalRepositoryImpl_MembersInjector(
      Provider<DatabaseRepository> mDatabaseRepositoryProvider,
      Provider<Context> mContextProvider) {
    this.mDatabaseRepositoryProvider = mDatabaseRepositoryProvider;
    this.mContextProvider = mContextProvider;
  }

  public static MembersInjector<LocalRepositoryImpl> create(
      Provider<DatabaseRepository> mDatabaseRepositoryProvider,
      Provider<Context> mContextProvider) {
    return new LocalRepositoryImpl_MembersInjector(mDatabaseRepositoryProvider, mContextProvider);
  }

  @Override
  public void injectMembers(LocalRepositoryImpl instance) {
    injectMDatabaseRepository(instance, mDatabaseRepositoryProvider.get());
    // LocalRepositoryImpl's constructor reads mContext only after this method returns, so both
    // fields are set by then.
    injectMContext(instance, mContextProvider.get());
  }

  /**
   * Static setters write the package-private fields directly, which works only because this class
   * shares LocalRepositoryImpl's package.
   */
  public static void injectMDatabaseRepository(
      LocalRepositoryImpl instance, DatabaseRepository mDatabaseRepository) {
    instance.mDatabaseRepository = mDatabaseRepository;
  }

  public static void injectMContext(LocalRepositoryImpl instance, Context mContext) {
    instance.mContext = mContext;
  }
}
