/*
 * Declares the actions a view calls on the exercise screen presenter: starting from a bundle,
 * voice, moving on, recording answers, results, feedback and cleanup.
 */
package com.telletor.iqshaandroid.presentation.presenter.exercise;

import android.os.Bundle;

import com.telletor.iqshaandroid.presentation.presenter.BasePresenter;

public interface ExerciseContainerPresenter extends BasePresenter {
    void onAction(Bundle bundle);
    void voice();
    void next();
    void currentQuestion();
    void right();
    void wrong();
    void result();
    void feedback();
    void removeComletedTrainingResources();

}
