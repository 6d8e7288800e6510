/*
 * Provides TrainingPresenter from PresenterModule. get delegates to the static provide method,
 * which calls the module every time and keeps no instance, so the module decides whether one
 * presenter is shared.
 */
package com.telletor.iqshaandroid.di.module;

import com.telletor.iqshaandroid.presentation.presenter.main.TrainingPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PresenterModule_ProvideTrainingPresenterFactory implements Factory<TrainingPresenter> {
  private final PresenterModule module;

  public PresenterModule_ProvideTrainingPresenterFactory(PresenterModule module) {
    this.module = module;
  }

  @Override
  public TrainingPresenter get() {
    return provideTrainingPresenter(module);
  }

  public static PresenterModule_ProvideTrainingPresenterFactory create(PresenterModule module) {
    return new PresenterModule_ProvideTrainingPresenterFactory(module);
  }

  /**
   * Throws NullPointerException when provideTrainingPresenter yields null, rather than injecting a
   * null.
   */
  public static TrainingPresenter provideTrainingPresenter(PresenterModule module) {
    return Preconditions.checkNotNullFromProvides(module.provideTrainingPresenter());
  }
}
