/*
 * Supplies MainPresenter by forwarding each get to the module's provideMainPresenter. No instance
 * is stored here, so every request reaches the module, and a shared presenter comes only from the
 * module returning one.
 */
package com.telletor.iqshaandroid.di.module;

import com.telletor.iqshaandroid.presentation.presenter.main.MainPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PresenterModule_ProvideMainPresenterFactory implements Factory<MainPresenter> {
  private final PresenterModule module;

  public PresenterModule_ProvideMainPresenterFactory(PresenterModule module) {
    this.module = module;
  }

  @Override
  public MainPresenter get() {
    return provideMainPresenter(module);
  }

  public static PresenterModule_ProvideMainPresenterFactory create(PresenterModule module) {
    return new PresenterModule_ProvideMainPresenterFactory(module);
  }

  /**
   * Dagger's Preconditions check turns a null module result into a NullPointerException.
   */
  public static MainPresenter provideMainPresenter(PresenterModule module) {
    return Preconditions.checkNotNullFromProvides(module.provideMainPresenter());
  }
}
