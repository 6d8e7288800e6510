/*
 * Supplies ConfirmationEmailPresenter to Dagger; get() routes through the static helper, which
 * calls PresenterModule.provideConfirmationEmailPresenter and null-checks the result.
 */
package com.telletor.iqshaandroid.di.module;

import com.telletor.iqshaandroid.presentation.presenter.main.ConfirmationEmailPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PresenterModule_ProvideConfirmationEmailPresenterFactory implements Factory<ConfirmationEmailPresenter> {
  private final PresenterModule module;

  public PresenterModule_ProvideConfirmationEmailPresenterFactory(PresenterModule module) {
    this.module = module;
  }

  /**
   * Every call builds a new presenter through the module, because neither this factory nor the
   * module keeps one.
   */
  @Override
  public ConfirmationEmailPresenter get() {
    return provideConfirmationEmailPresenter(module);
  }

  public static PresenterModule_ProvideConfirmationEmailPresenterFactory create(
      PresenterModule module) {
    return new PresenterModule_ProvideConfirmationEmailPresenterFactory(module);
  }

  /**
   * Throws NullPointerException when the module returns null.
   */
  public static ConfirmationEmailPresenter provideConfirmationEmailPresenter(
      PresenterModule module) {
    return Preconditions.checkNotNullFromProvides(module.provideConfirmationEmailPresenter());
  }
}
