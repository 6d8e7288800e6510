/*
 * Adapts the module's provideAccountManager to the Provider interface. get() first asks the
 * context provider for the context and then calls the module, and the static helper rejects a null
 * result.
 */
package com.telletor.repository.di;

import android.accounts.AccountManager;
import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class InternalRepositoryModule_ProvideAccountManagerFactory implements Factory<AccountManager> {
  private final InternalRepositoryModule module;

  private final Provider<Context> contextProvider;

  public InternalRepositoryModule_ProvideAccountManagerFactory(InternalRepositoryModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public AccountManager get() {
    // Calls contextProvider.get() on every call; caching comes only from the DoubleCheck wrapper
    // that the component puts around this factory.
    return provideAccountManager(module, contextProvider.get());
  }

  public static InternalRepositoryModule_ProvideAccountManagerFactory create(
      InternalRepositoryModule module, Provider<Context> contextProvider) {
    return new InternalRepositoryModule_ProvideAccountManagerFactory(module, contextProvider);
  }

  public static AccountManager provideAccountManager(InternalRepositoryModule instance,
      Context context) {
    return Preconditions.checkNotNullFromProvides(instance.provideAccountManager(context));
  }
}
