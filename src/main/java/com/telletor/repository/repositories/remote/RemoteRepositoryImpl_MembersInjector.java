/*
 * Fills the Context and AccountManager fields of a RemoteRepositoryImpl. Every injectMembers call
 * takes a value from each Provider and assigns it directly. The static inject methods let a single
 * field be set alone, and create is the same as calling the constructor.
 */
package com.telletor.repository.repositories.remote;

import android.accounts.AccountManager;
import android.content.Context;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RemoteRepositoryImpl_MembersInjector implements MembersInjector<RemoteRepositoryImpl> {
  private final Provider<Context> mContextProvider;

  private final Provider<AccountManager> mAccountManagerProvider;

  public RemoteRepositoryImpl_MembersInjector(
      Provider<Context> mContextProvider, Provider<AccountManager> mAccountManagerProvider) {
    this.mContextProvider = mContextProvider;
    this.mAccountManagerProvider = mAccountManagerProvider;
  }

  public static MembersInjector<RemoteRepositoryImpl> create(
      Provider<Context> mContextProvider, Provider<AccountManager> mAccountManagerProvider) {
    return new RemoteRepositoryImpl_MembersInjector(mContextProvider, mAccountManagerProvider);
  }

  @Override
  public void injectMembers(RemoteRepositoryImpl instance) {
    // The context is set before the account manager. Both fields are assigned directly, so they
    // must be package-visible in RemoteRepositoryImpl.
    injectMContext(instance, mContextProvider.get());
    injectMAccountManager(instance, mAccountManagerProvider.get());
  }

  public static void injectMContext(RemoteRepositoryImpl instance, Context mContext) {
    instance.mContext = mContext;
  }

  public static void injectMAccountManager(RemoteRepositoryImpl instance, AccountManager mAccountManager) {
    instance.mAccountManager = mAccountManager;
  }
}
