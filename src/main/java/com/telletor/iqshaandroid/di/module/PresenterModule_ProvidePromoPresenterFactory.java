/*
 * Provides PromoPresenter by delegating each get to the module. This factory stores no presenter,
 * so every request reaches PresenterModule, which decides whether the same instance comes back.
 */
package com.telletor.iqshaandroid.di.module;

import com.telletor.iqshaandroid.presentation.presenter.parent.payment.PromoPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PresenterModule_ProvidePromoPresenterFactory implements Factory<PromoPresenter> {
  private final PresenterModule module;

  public PresenterModule_ProvidePromoPresenterFactory(PresenterModule module) {
    this.module = module;
  }

  @Override
  public PromoPresenter get() {
    return providePromoPresenter(module);
  }

  public static PresenterModule_ProvidePromoPresenterFactory create(PresenterModule module) {
    return new PresenterModule_ProvidePromoPresenterFactory(module);
  }

  /**
   * A null module result fails here with a NullPointerException from Dagger's check.
   */
  public static PromoPresenter providePromoPresenter(PresenterModule module) {
    return Preconditions.checkNotNullFromProvides(module.providePromoPresenter());
  }
}
