/*
 * Supplies AuthorizationPresenter instances to Dagger by delegating each request to
 * PresenterModule.provideAuthorizationPresenter and rejecting a null result.
 */
package com.telletor.iqshaandroid.di.module;

import com.telletor.iqshaandroid.presentation.presenter.auth.AuthorizationPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PresenterModule_ProvideAuthorizationPresenterFactory implements Factory<AuthorizationPresenter> {
  /**
   * The module instance that every get() call goes through; it is fixed at construction.
   */
  private final PresenterModule module;

  public PresenterModule_ProvideAuthorizationPresenterFactory(PresenterModule module) {
    this.module = module;
  }

  @Override
  public AuthorizationPresenter get() {
    return provideAuthorizationPresenter(module);
  }

  public static PresenterModule_ProvideAuthorizationPresenterFactory create(PresenterModule module) {
    return new PresenterModule_ProvideAuthorizationPresenterFactory(module);
  }

  /**
   * Callable without a factory instance. checkNotNullFromProvides throws NullPointerException if
   * the module method returns null and otherwise returns the presenter unchanged.
   */
  public static AuthorizationPresenter provideAuthorizationPresenter(PresenterModule module) {
    return Preconditions.checkNotNullFromProvides(module.provideAuthorizationPresenter());
  }
}
