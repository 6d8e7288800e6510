/*
 * Exposes PresenterModule.provideConfirmationSupportPresenter as a Dagger Factory whose get()
 * returns a new, non-null ConfirmationSupportPresenter each time.
 */
package com.telletor.iqshaandroid.di.module;

import com.telletor.iqshaandroid.presentation.presenter.main.ConfirmationSupportPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PresenterModule_ProvideConfirmationSupportPresenterFactory implements Factory<ConfirmationSupportPresenter> {
  /**
   * Set once in the constructor and never reassigned; get() fails with NullPointerException if the
   * factory was constructed with null.
   */
  private final PresenterModule module;

  public PresenterModule_ProvideConfirmationSupportPresenterFactory(PresenterModule module) {
    this.module = module;
  }

  @Override
  public ConfirmationSupportPresenter get() {
    return provideConfirmationSupportPresenter(module);
  }

  public static PresenterModule_ProvideConfirmationSupportPresenterFactory create(
      PresenterModule module) {
    return new PresenterModule_ProvideConfirmationSupportPresenterFactory(module);
  }

  /**
   * Checks the module's result with checkNotNullFromProvides before returning it.
   */
  public static ConfirmationSupportPresenter provideConfirmationSupportPresenter(
      PresenterModule module) {
    return Preconditions.checkNotNullFromProvides(module.provideConfirmationSupportPresenter());
  }
}
