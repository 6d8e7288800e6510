/*
 * Connects PresenterModule to the graph for ExercisesByYearsPresenter. get delegates to the static
 * provide method, which calls the module on every request and keeps no result, so whether callers
 * share one presenter depends on the module.
 */
package com.telletor.iqshaandroid.di.module;

import com.telletor.iqshaandroid.presentation.presenter.exercise.ExercisesByYearsPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PresenterModule_ProvideExercisesByYearsPresenterFactory implements Factory<ExercisesByYearsPresenter> {
  private final PresenterModule module;

  public PresenterModule_ProvideExercisesByYearsPresenterFactory(PresenterModule module) {
    this.module = module;
  }

  @Override
  public ExercisesByYearsPresenter get() {
    return provideExercisesByYearsPresenter(module);
  }

  public static PresenterModule_ProvideExercisesByYearsPresenterFactory create(PresenterModule module) {
    return new PresenterModule_ProvideExercisesByYearsPresenterFactory(module);
  }

  /**
   * A null from the module is rejected here with a NullPointerException from Dagger's
   * Preconditions check.
   */
  public static ExercisesByYearsPresenter provideExercisesByYearsPresenter(PresenterModule module) {
    return Preconditions.checkNotNullFromProvides(module.provideExercisesByYearsPresenter());
  }
}
