/*
 * Supplies ExerciseFeedbackPresenter objects for injection, delegating creation to
 * PresenterModule.provideExerciseFeedbackPresenter and checking the result for null.
 */
package com.telletor.iqshaandroid.di.module;

import com.telletor.iqshaandroid.presentation.presenter.exercise.ExerciseFeedbackPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PresenterModule_ProvideExerciseFeedbackPresenterFactory implements Factory<ExerciseFeedbackPresenter> {
  private final PresenterModule module;

  public PresenterModule_ProvideExerciseFeedbackPresenterFactory(PresenterModule module) {
    this.module = module;
  }

  /**
   * Calls into the module on each request, so no presenter is shared between injection sites.
   */
  @Override
  public ExerciseFeedbackPresenter get() {
    return provideExerciseFeedbackPresenter(module);
  }

  public static PresenterModule_ProvideExerciseFeedbackPresenterFactory create(
      PresenterModule module) {
    return new PresenterModule_ProvideExerciseFeedbackPresenterFactory(module);
  }

  /**
   * Usable without a factory object; throws NullPointerException if the module method returns
   * null.
   */
  public static ExerciseFeedbackPresenter provideExerciseFeedbackPresenter(PresenterModule module) {
    return Preconditions.checkNotNullFromProvides(module.provideExerciseFeedbackPresenter());
  }
}
