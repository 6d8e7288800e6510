/*
 * Supplies RightAnswerPresenter by forwarding to PresenterModule. No presenter is held here, so
 * every get reaches the module, and one shared instance exists only if the module returns the same
 * object each time.
 */
package com.telletor.iqshaandroid.di.module;

import com.telletor.iqshaandroid.presentation.presenter.RightAnswerPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PresenterModule_ProvideRightAnswerPresenterFactory implements Factory<RightAnswerPresenter> {
  private final PresenterModule module;

  public PresenterModule_ProvideRightAnswerPresenterFactory(PresenterModule module) {
    this.module = module;
  }

  @Override
  public RightAnswerPresenter get() {
    return provideRightAnswerPresenter(module);
  }

  public static PresenterModule_ProvideRightAnswerPresenterFactory create(PresenterModule module) {
    return new PresenterModule_ProvideRightAnswerPresenterFactory(module);
  }

  /**
   * Throws NullPointerException when the module yields null instead of a presenter.
   */
  public static RightAnswerPresenter provideRightAnswerPresenter(PresenterModule module) {
    return Preconditions.checkNotNullFromProvides(module.provideRightAnswerPresenter());
  }
}
