/*
 * Bridges Dagger's Factory contract to PresenterModule.provideChildFillInformationPresenter. The
 * factory stores the module, and each get() calls that method once and passes the result through a
 * not-null check.
 */
package com.telletor.iqshaandroid.di.module;

import com.telletor.iqshaandroid.presentation.presenter.child.ChildFillInformationPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PresenterModule_ProvideChildFillInformationPresenterFactory implements Factory<ChildFillInformationPresenter> {
  private final PresenterModule module;

  public PresenterModule_ProvideChildFillInformationPresenterFactory(PresenterModule module) {
    this.module = module;
  }

  @Override
  public ChildFillInformationPresenter get() {
    return provideChildFillInformationPresenter(module);
  }

  /**
   * Equivalent to calling the constructor; the module is stored as given and used on every later
   * get().
   */
  public static PresenterModule_ProvideChildFillInformationPresenterFactory create(
      PresenterModule module) {
    return new PresenterModule_ProvideChildFillInformationPresenterFactory(module);
  }

  public static ChildFillInformationPresenter provideChildFillInformationPresenter(
      PresenterModule module) {
    return Preconditions.checkNotNullFromProvides(module.provideChildFillInformationPresenter());
  }
}
