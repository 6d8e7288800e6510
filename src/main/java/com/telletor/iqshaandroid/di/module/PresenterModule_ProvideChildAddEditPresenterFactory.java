/*
 * Provides ChildAddEditPresenter instances to Dagger through the module's
 * provideChildAddEditPresenter and verifies that the module does not return null.
 */
package com.telletor.iqshaandroid.di.module;

import com.telletor.iqshaandroid.presentation.presenter.parent.settings.ChildAddEditPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PresenterModule_ProvideChildAddEditPresenterFactory implements Factory<ChildAddEditPresenter> {
  private final PresenterModule module;

  public PresenterModule_ProvideChildAddEditPresenterFactory(PresenterModule module) {
    this.module = module;
  }

  /**
   * Delegates to the static method so both paths apply the same null check. A new presenter comes
   * back on each call because the module method is unscoped.
   */
  @Override
  public ChildAddEditPresenter get() {
    return provideChildAddEditPresenter(module);
  }

  public static PresenterModule_ProvideChildAddEditPresenterFactory create(PresenterModule module) {
    return new PresenterModule_ProvideChildAddEditPresenterFactory(module);
  }

  public static ChildAddEditPresenter provideChildAddEditPresenter(PresenterModule module) {
    return Preconditions.checkNotNullFromProvides(module.provideChildAddEditPresenter());
  }
}
