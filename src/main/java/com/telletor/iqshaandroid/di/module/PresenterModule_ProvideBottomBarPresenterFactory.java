/*
 * Hands out BottomBarPresenter objects for Dagger: get() forwards to the static
 * provideBottomBarPresenter, which calls the module method and checks the result for null.
 */
package com.telletor.iqshaandroid.di.module;

import com.telletor.iqshaandroid.presentation.presenter.main.BottomBarPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PresenterModule_ProvideBottomBarPresenterFactory implements Factory<BottomBarPresenter> {
  private final PresenterModule module;

  public PresenterModule_ProvideBottomBarPresenterFactory(PresenterModule module) {
    this.module = module;
  }

  /**
   * No caching: each call reaches the module again, so callers receive a new presenter every time.
   */
  @Override
  public BottomBarPresenter get() {
    return provideBottomBarPresenter(module);
  }

  public static PresenterModule_ProvideBottomBarPresenterFactory create(PresenterModule module) {
    return new PresenterModule_ProvideBottomBarPresenterFactory(module);
  }

  public static BottomBarPresenter provideBottomBarPresenter(PresenterModule module) {
    return Preconditions.checkNotNullFromProvides(module.provideBottomBarPresenter());
  }
}
