/*
 * Supplies SelectAvatarPresenter by delegating to PresenterModule. The factory holds only the
 * module, so each get calls the module anew, and any sharing of a presenter is the module's
 * decision.
 */
package com.telletor.iqshaandroid.di.module;

import com.telletor.iqshaandroid.presentation.presenter.parent.settings.SelectAvatarPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PresenterModule_ProvideSelectAvatarPresenterFactory implements Factory<SelectAvatarPresenter> {
  private final PresenterModule module;

  public PresenterModule_ProvideSelectAvatarPresenterFactory(PresenterModule module) {
    this.module = module;
  }

  @Override
  public SelectAvatarPresenter get() {
    return provideSelectAvatarPresenter(module);
  }

  public static PresenterModule_ProvideSelectAvatarPresenterFactory create(PresenterModule module) {
    return new PresenterModule_ProvideSelectAvatarPresenterFactory(module);
  }

  /**
   * Throws NullPointerException if the module returns null, so no null presenter is injected.
   */
  public static SelectAvatarPresenter provideSelectAvatarPresenter(PresenterModule module) {
    return Preconditions.checkNotNullFromProvides(module.provideSelectAvatarPresenter());
  }
}
