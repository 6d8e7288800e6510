/*
 * Supplies TrainingResultPresenter instances for dependency injection by delegating to
 * PresenterModule.provideTrainingResultPresenter. get() and the static helper share one path, and
 * Preconditions.checkNotNullFromProvides rejects a null result from the module.
 */
package com.telletor.iqshaandroid.di.module;

import com.telletor.iqshaandroid.presentation.presenter.TrainingResultPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PresenterModule_ProvideTrainingResultPresenterFactory implements Factory<TrainingResultPresenter> {
  private final PresenterModule module;

  public PresenterModule_ProvideTrainingResultPresenterFactory(PresenterModule module) {
    this.module = module;
  }

  @Override
  public TrainingResultPresenter get() {
    // Each call asks the module again, so nothing is cached in this factory.
    return provideTrainingResultPresenter(module);
  }

  public static PresenterModule_ProvideTrainingResultPresenterFactory create(PresenterModule module) {
    return new PresenterModule_ProvideTrainingResultPresenterFactory(module);
  }

  public static TrainingResultPresenter provideTrainingResultPresenter(PresenterModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideTrainingResultPresenter());
  }
}
