/*
 * Supplies QuestsPresenter by calling the module's provideQuestsPresenter on every get. Only the
 * module reference is held, so this factory does no caching and any reuse of a presenter is the
 * module's doing.
 */
package com.telletor.iqshaandroid.di.module;

import com.telletor.iqshaandroid.presentation.presenter.award.QuestsPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PresenterModule_ProvideQuestsPresenterFactory implements Factory<QuestsPresenter> {
  private final PresenterModule module;

  public PresenterModule_ProvideQuestsPresenterFactory(PresenterModule module) {
    this.module = module;
  }

  @Override
  public QuestsPresenter get() {
    return provideQuestsPresenter(module);
  }

  public static PresenterModule_ProvideQuestsPresenterFactory create(PresenterModule module) {
    return new PresenterModule_ProvideQuestsPresenterFactory(module);
  }

  /**
   * A null returned by the module is turned into a NullPointerException here.
   */
  public static QuestsPresenter provideQuestsPresenter(PresenterModule module) {
    return Preconditions.checkNotNullFromProvides(module.provideQuestsPresenter());
  }
}
