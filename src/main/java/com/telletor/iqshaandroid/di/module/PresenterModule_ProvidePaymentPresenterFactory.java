/*
 * Hands PaymentPresenter to the graph through PresenterModule. get delegates to the static provide
 * method on every call, so nothing is cached and presenter reuse depends entirely on the module.
 */
package com.telletor.iqshaandroid.di.module;

import com.telletor.iqshaandroid.presentation.presenter.parent.payment.PaymentPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PresenterModule_ProvidePaymentPresenterFactory implements Factory<PaymentPresenter> {
  private final PresenterModule module;

  public PresenterModule_ProvidePaymentPresenterFactory(PresenterModule module) {
    this.module = module;
  }

  @Override
  public PaymentPresenter get() {
    return providePaymentPresenter(module);
  }

  public static PresenterModule_ProvidePaymentPresenterFactory create(PresenterModule module) {
    return new PresenterModule_ProvidePaymentPresenterFactory(module);
  }

  /**
   * Module result must be non-null; a null triggers a NullPointerException here.
   */
  public static PaymentPresenter providePaymentPresenter(PresenterModule module) {
    return Preconditions.checkNotNullFromProvides(module.providePaymentPresenter());
  }
}
