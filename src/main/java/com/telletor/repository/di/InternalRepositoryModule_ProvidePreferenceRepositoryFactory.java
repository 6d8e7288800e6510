/*
 * Provides the preference repository: get() resolves the context through the supplied provider,
 * and the module then wraps it in a PreferenceRepositoryImpl.
 */
package com.telletor.repository.di;

import android.content.Context;

import com.telletor.repository.repositories.local.preference.PreferenceRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class InternalRepositoryModule_ProvidePreferenceRepositoryFactory implements Factory<PreferenceRepository> {
  private final InternalRepositoryModule module;

  /**
   * Must be non-null by the time get() runs. The component passes its shared context provider,
   * which is why it assigns that provider before creating this factory.
   */
  private final Provider<Context> contextProvider;

  public InternalRepositoryModule_ProvidePreferenceRepositoryFactory(
      InternalRepositoryModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public PreferenceRepository get() {
    return providePreferenceRepository(module, contextProvider.get());
  }

  public static InternalRepositoryModule_ProvidePreferenceRepositoryFactory create(
      InternalRepositoryModule module, Provider<Context> contextProvider) {
    return new InternalRepositoryModule_ProvidePreferenceRepositoryFactory(module, contextProvider);
  }

  public static PreferenceRepository providePreferenceRepository(InternalRepositoryModule instance,
      Context context) {
    // A null from the module ends in a NullPointerException rather than a null binding.
    return Preconditions.checkNotNullFromProvides(instance.providePreferenceRepository(context));
  }
}
