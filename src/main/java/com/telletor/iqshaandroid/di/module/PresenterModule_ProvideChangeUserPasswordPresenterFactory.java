/*
 * Wraps PresenterModule.provideChangeUserPasswordPresenter as a Dagger Factory, turning each get()
 * into one module call followed by a not-null check.
 */
package com.telletor.iqshaandroid.di.module;

import com.telletor.iqshaandroid.presentation.presenter.parent.settings.ChangeUserPasswordPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PresenterModule_ProvideChangeUserPasswordPresenterFactory implements Factory<ChangeUserPasswordPresenter> {
  /**
   * Must be non-null, because get() dereferences it; the constructor stores whatever it is given
   * without checking.
   */
  private final PresenterModule module;

  public PresenterModule_ProvideChangeUserPasswordPresenterFactory(PresenterModule module) {
    this.module = module;
  }

  @Override
  public ChangeUserPasswordPresenter get() {
    return provideChangeUserPasswordPresenter(module);
  }

  public static PresenterModule_ProvideChangeUserPasswordPresenterFactory create(
      PresenterModule module) {
    return new PresenterModule_ProvideChangeUserPasswordPresenterFactory(module);
  }

  /**
   * A null from the module method becomes a NullPointerException here.
   */
  public static ChangeUserPasswordPresenter provideChangeUserPasswordPresenter(
      PresenterModule module) {
    return Preconditions.checkNotNullFromProvides(module.provideChangeUserPasswordPresenter());
  }
}
