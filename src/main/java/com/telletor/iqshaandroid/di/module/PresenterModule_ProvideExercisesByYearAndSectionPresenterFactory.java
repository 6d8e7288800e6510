/*
 * Hands ExercisesByYearAndSectionPresenter to the dependency graph by delegating to
 * PresenterModule. get, create and the static provide method all lead to one module call. Nothing
 * is cached here, so each get asks the module again, and any reuse of an instance is decided by
 * the module.
 */
package com.telletor.iqshaandroid.di.module;

import com.telletor.iqshaandroid.presentation.presenter.exercise.ExercisesByYearAndSectionPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PresenterModule_ProvideExercisesByYearAndSectionPresenterFactory implements Factory<ExercisesByYearAndSectionPresenter> {
  private final PresenterModule module;

  public PresenterModule_ProvideExercisesByYearAndSectionPresenterFactory(PresenterModule module) {
    this.module = module;
  }

  @Override
  public ExercisesByYearAndSectionPresenter get() {
    return provideExercisesByYearAndSectionPresenter(module);
  }

  public static PresenterModule_ProvideExercisesByYearAndSectionPresenterFactory create(PresenterModule module) {
    return new PresenterModule_ProvideExercisesByYearAndSectionPresenterFactory(module);
  }

  /**
   * If the module method returns null, this throws a NullPointerException instead of passing the
   * null on.
   */
  public static ExercisesByYearAndSectionPresenter provideExercisesByYearAndSectionPresenter(PresenterModule module) {
    return Preconditions.checkNotNullFromProvides(module.provideExercisesByYearAndSectionPresenter());
  }
}
