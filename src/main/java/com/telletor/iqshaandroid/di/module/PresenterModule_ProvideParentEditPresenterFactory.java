/*
 * Supplies ParentEditPresenter from the module it is built with. No presenter is stored, so each
 * get calls provideParentEditPresenter again, and any reuse of one instance is up to the module.
 */
package com.telletor.iqshaandroid.di.module;

import com.telletor.iqshaandroid.presentation.presenter.parent.settings.ParentEditPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PresenterModule_ProvideParentEditPresenterFactory implements Factory<ParentEditPresenter> {
  private final PresenterModule module;

  public PresenterModule_ProvideParentEditPresenterFactory(PresenterModule module) {
    this.module = module;
  }

  @Override
  public ParentEditPresenter get() {
    return provideParentEditPresenter(module);
  }

  public static PresenterModule_ProvideParentEditPresenterFactory create(PresenterModule module) {
    return new PresenterModule_ProvideParentEditPresenterFactory(module);
  }

  /**
   * A null from the module fails fast here with a NullPointerException rather than being injected.
   */
  public static ParentEditPresenter provideParentEditPresenter(PresenterModule module) {
    return Preconditions.checkNotNullFromProvides(module.provideParentEditPresenter());
  }
}
