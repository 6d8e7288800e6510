/*
 * Adapts PresenterModule.provideAwardPresenter to Dagger's Factory interface, so each get() yields
 * a new, null-checked AwardPresenter.
 */
package com.telletor.iqshaandroid.di.module;

import com.telletor.iqshaandroid.presentation.presenter.award.AwardPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PresenterModule_ProvideAwardPresenterFactory implements Factory<AwardPresenter> {
  private final PresenterModule module;

  public PresenterModule_ProvideAwardPresenterFactory(PresenterModule module) {
    this.module = module;
  }

  @Override
  public AwardPresenter get() {
    return provideAwardPresenter(module);
  }

  /**
   * Static creation entry point; it only wraps the module and does no work until get() is called.
   */
  public static PresenterModule_ProvideAwardPresenterFactory create(PresenterModule module) {
    return new PresenterModule_ProvideAwardPresenterFactory(module);
  }

  /**
   * Used both by get() and by direct callers.
   */
  public static AwardPresenter provideAwardPresenter(PresenterModule module) {
    return Preconditions.checkNotNullFromProvides(module.provideAwardPresenter());
  }
}
