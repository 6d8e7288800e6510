/*
 * Gives RegistrationPresenter to the graph through PresenterModule. get, create and the static
 * method all lead to one module call, repeated on each request because this factory keeps nothing
 * besides the module.
 */
package com.telletor.iqshaandroid.di.module;

import com.telletor.iqshaandroid.presentation.presenter.auth.RegistrationPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PresenterModule_ProvideRegistrationPresenterFactory implements Factory<RegistrationPresenter> {
  private final PresenterModule module;

  public PresenterModule_ProvideRegistrationPresenterFactory(PresenterModule module) {
    this.module = module;
  }

  @Override
  public RegistrationPresenter get() {
    return provideRegistrationPresenter(module);
  }

  public static PresenterModule_ProvideRegistrationPresenterFactory create(PresenterModule module) {
    return new PresenterModule_ProvideRegistrationPresenterFactory(module);
  }

  /**
   * If the module returns null, this throws NullPointerException rather than handing null to the
   * registration screen.
   */
  public static RegistrationPresenter provideRegistrationPresenter(PresenterModule module) {
    return Preconditions.checkNotNullFromProvides(module.provideRegistrationPresenter());
  }
}
