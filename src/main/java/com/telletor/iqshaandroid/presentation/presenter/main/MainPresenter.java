/*
 * Presenter contract for loading trainings and reacting to exercise, training and locked-training
 * item clicks.
 */
package com.telletor.iqshaandroid.presentation.presenter.main;

import com.telletor.iqshaandroid.presentation.presenter.BasePresenter;

public interface MainPresenter extends BasePresenter {
    void onExerciseItemClicked();

    void loadTrainings();

    void onTrainingItemClicked();

    void onLockedTrainingClicked();
}
