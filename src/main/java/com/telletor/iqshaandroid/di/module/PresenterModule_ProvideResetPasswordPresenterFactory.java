/*
 * The name says reset password, but this factory returns ForgotPasswordPresenter, taken from the
 * module's provideResetPasswordPresenter. Each get calls the module again with nothing cached, so
 * the module decides whether instances are shared.
 */
package com.telletor.iqshaandroid.di.module;

import com.telletor.iqshaandroid.presentation.presenter.auth.ForgotPasswordPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PresenterModule_ProvideResetPasswordPresenterFactory implements Factory<ForgotPasswordPresenter> {
  private final PresenterModule module;

  public PresenterModule_ProvideResetPasswordPresenterFactory(PresenterModule module) {
    this.module = module;
  }

  @Override
  public ForgotPasswordPresenter get() {
    return provideResetPasswordPresenter(module);
  }

  public static PresenterModule_ProvideResetPasswordPresenterFactory create(PresenterModule module) {
    return new PresenterModule_ProvideResetPasswordPresenterFactory(module);
  }

  /**
   * Dagger's Preconditions check rejects a null from the module with a NullPointerException.
   */
  public static ForgotPasswordPresenter provideResetPasswordPresenter(PresenterModule module) {
    return Preconditions.checkNotNullFromProvides(module.provideResetPasswordPresenter());
  }
}
