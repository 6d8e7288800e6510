/*
 * Gives TrainingQuestStepPresenter to the dependency graph by calling the module's provide method.
 * get, create and the static method all end in that single call, made again on each request
 * because this factory holds nothing but the module.
 */
package com.telletor.iqshaandroid.di.module;

import com.telletor.iqshaandroid.presentation.presenter.award.TrainingQuestStepPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PresenterModule_ProvideTrainingQuestStepPresenterFactory implements Factory<TrainingQuestStepPresenter> {
  private final PresenterModule module;

  public PresenterModule_ProvideTrainingQuestStepPresenterFactory(PresenterModule module) {
    this.module = module;
  }

  @Override
  public TrainingQuestStepPresenter get() {
    return provideTrainingQuestStepPresenter(module);
  }

  public static PresenterModule_ProvideTrainingQuestStepPresenterFactory create(PresenterModule module) {
    return new PresenterModule_ProvideTrainingQuestStepPresenterFactory(module);
  }

  /**
   * Dagger's Preconditions check turns a null from the module into a NullPointerException instead
   * of handing it on.
   */
  public static TrainingQuestStepPresenter provideTrainingQuestStepPresenter(PresenterModule module) {
    return Preconditions.checkNotNullFromProvides(module.provideTrainingQuestStepPresenter());
  }
}
