/*
 * Provides SelectActiveProfilePresenter from the module it was built with. Each get goes through
 * the static provide method to the module and keeps no result, so separate requests get separate
 * or shared instances as the module chooses.
 */
package com.telletor.iqshaandroid.di.module;

import com.telletor.iqshaandroid.presentation.presenter.child.SelectActiveProfilePresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PresenterModule_ProvideSelectActiveProfilePresenterFactory implements Factory<SelectActiveProfilePresenter> {
  private final PresenterModule module;

  public PresenterModule_ProvideSelectActiveProfilePresenterFactory(PresenterModule module) {
    this.module = module;
  }

  @Override
  public SelectActiveProfilePresenter get() {
    return provideSelectActiveProfilePresenter(module);
  }

  public static PresenterModule_ProvideSelectActiveProfilePresenterFactory create(PresenterModule module) {
    return new PresenterModule_ProvideSelectActiveProfilePresenterFactory(module);
  }

  /**
   * A null from provideSelectActiveProfilePresenter is refused here with a NullPointerException
   * via Dagger's Preconditions.
   */
  public static SelectActiveProfilePresenter provideSelectActiveProfilePresenter(PresenterModule module) {
    return Preconditions.checkNotNullFromProvides(module.provideSelectActiveProfilePresenter());
  }
}
