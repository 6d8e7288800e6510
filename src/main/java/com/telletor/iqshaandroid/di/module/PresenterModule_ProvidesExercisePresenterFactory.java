/*
 * Supplies ExerciseContainerPresenter instances for dependency injection by calling
 * PresenterModule.providesExercisePresenter. get() and the static helper share one path that fails
 * on a null result through Preconditions.checkNotNullFromProvides.
 */
package com.telletor.iqshaandroid.di.module;

import com.telletor.iqshaandroid.presentation.presenter.exercise.ExerciseContainerPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PresenterModule_ProvidesExercisePresenterFactory implements Factory<ExerciseContainerPresenter> {
  private final PresenterModule module;

  public PresenterModule_ProvidesExercisePresenterFactory(PresenterModule module) {
    this.module = module;
  }

  @Override
  public ExerciseContainerPresenter get() {
    // The module is asked on every call, and this factory keeps no instance of its own.
    return providesExercisePresenter(module);
  }

  public static PresenterModule_ProvidesExercisePresenterFactory create(PresenterModule module) {
    return new PresenterModule_ProvidesExercisePresenterFactory(module);
  }

  public static ExerciseContainerPresenter providesExercisePresenter(PresenterModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.providesExercisePresenter());
  }
}
