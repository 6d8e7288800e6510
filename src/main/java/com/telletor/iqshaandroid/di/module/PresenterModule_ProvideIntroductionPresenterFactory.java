/*
 * Supplies IntroductionPresenter through the module it is given. Each get makes a fresh call to
 * PresenterModule and stores nothing itself, so a single presenter is shared only if the module
 * returns the same one.
 */
package com.telletor.iqshaandroid.di.module;

import com.telletor.iqshaandroid.presentation.presenter.exercise.IntroductionPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PresenterModule_ProvideIntroductionPresenterFactory implements Factory<IntroductionPresenter> {
  private final PresenterModule module;

  public PresenterModule_ProvideIntroductionPresenterFactory(PresenterModule module) {
    this.module = module;
  }

  @Override
  public IntroductionPresenter get() {
    return provideIntroductionPresenter(module);
  }

  public static PresenterModule_ProvideIntroductionPresenterFactory create(PresenterModule module) {
    return new PresenterModule_ProvideIntroductionPresenterFactory(module);
  }

  /**
   * Static entry point usable without a factory instance; a null module result fails with
   * NullPointerException.
   */
  public static IntroductionPresenter provideIntroductionPresenter(PresenterModule module) {
    return Preconditions.checkNotNullFromProvides(module.provideIntroductionPresenter());
  }
}
