/*
 * Serves ChildSelectPresenter for injection by calling the module's provider method on each
 * request, throwing NullPointerException if it yields null.
 */
package com.telletor.iqshaandroid.di.module;

import com.telletor.iqshaandroid.presentation.presenter.child.ChildSelectPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Holds no state apart from the module reference.
 */
public final class PresenterModule_ProvideChildSelectPresenterFactory implements Factory<ChildSelectPresenter> {
  private final PresenterModule module;

  public PresenterModule_ProvideChildSelectPresenterFactory(PresenterModule module) {
    this.module = module;
  }

  @Override
  public ChildSelectPresenter get() {
    return provideChildSelectPresenter(module);
  }

  public static PresenterModule_ProvideChildSelectPresenterFactory create(PresenterModule module) {
    return new PresenterModule_ProvideChildSelectPresenterFactory(module);
  }

  /**
   * Static, so the module method can be invoked and checked without allocating a factory.
   */
  public static ChildSelectPresenter provideChildSelectPresenter(PresenterModule module) {
    return Preconditions.checkNotNullFromProvides(module.provideChildSelectPresenter());
  }
}
