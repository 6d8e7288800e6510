/*
 * Provides PayTimerPresenter by forwarding to PresenterModule. The factory keeps only the module,
 * so every get reaches the module's method, and the module alone decides whether the instance is
 * shared.
 */
package com.telletor.iqshaandroid.di.module;

import com.telletor.iqshaandroid.presentation.presenter.PayTimerPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PresenterModule_ProvidePayTimerPresenterFactory implements Factory<PayTimerPresenter> {
  private final PresenterModule module;

  public PresenterModule_ProvidePayTimerPresenterFactory(PresenterModule module) {
    this.module = module;
  }

  @Override
  public PayTimerPresenter get() {
    return providePayTimerPresenter(module);
  }

  public static PresenterModule_ProvidePayTimerPresenterFactory create(PresenterModule module) {
    return new PresenterModule_ProvidePayTimerPresenterFactory(module);
  }

  /**
   * Dagger's Preconditions check raises a NullPointerException when the module returns null.
   */
  public static PayTimerPresenter providePayTimerPresenter(PresenterModule module) {
    return Preconditions.checkNotNullFromProvides(module.providePayTimerPresenter());
  }
}
