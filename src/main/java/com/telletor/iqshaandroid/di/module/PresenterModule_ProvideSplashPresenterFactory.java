/*
 * Supplies SplashPresenter by forwarding each get to PresenterModule. Only the module reference is
 * stored, so presenter reuse across requests depends entirely on what the module returns.
 */
package com.telletor.iqshaandroid.di.module;

import com.telletor.iqshaandroid.presentation.presenter.SplashPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PresenterModule_ProvideSplashPresenterFactory implements Factory<SplashPresenter> {
  private final PresenterModule module;

  public PresenterModule_ProvideSplashPresenterFactory(PresenterModule module) {
    this.module = module;
  }

  @Override
  public SplashPresenter get() {
    return provideSplashPresenter(module);
  }

  public static PresenterModule_ProvideSplashPresenterFactory create(PresenterModule module) {
    return new PresenterModule_ProvideSplashPresenterFactory(module);
  }

  /**
   * Null from the module is rejected here with a NullPointerException.
   */
  public static SplashPresenter provideSplashPresenter(PresenterModule module) {
    return Preconditions.checkNotNullFromProvides(module.provideSplashPresenter());
  }
}
