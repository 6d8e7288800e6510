/*
 * Hands SettingsPresenter to the graph through the module's provideSettingsPresenter. Nothing is
 * cached here, so every get reaches the module, which alone decides whether the instance is
 * reused.
 */
package com.telletor.iqshaandroid.di.module;

import com.telletor.iqshaandroid.presentation.presenter.parent.settings.SettingsPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PresenterModule_ProvideSettingsPresenterFactory implements Factory<SettingsPresenter> {
  private final PresenterModule module;

  public PresenterModule_ProvideSettingsPresenterFactory(PresenterModule module) {
    this.module = module;
  }

  @Override
  public SettingsPresenter get() {
    return provideSettingsPresenter(module);
  }

  public static PresenterModule_ProvideSettingsPresenterFactory create(PresenterModule module) {
    return new PresenterModule_ProvideSettingsPresenterFactory(module);
  }

  /**
   * A null module result fails with a NullPointerException from Dagger's Preconditions.
   */
  public static SettingsPresenter provideSettingsPresenter(PresenterModule module) {
    return Preconditions.checkNotNullFromProvides(module.provideSettingsPresenter());
  }
}
