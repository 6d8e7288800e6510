/*
 * Presenter contract for loading trainings and handling training and locked-training item clicks.
 */
package com.telletor.iqshaandroid.presentation.presenter.main;

import com.telletor.iqshaandroid.presentation.presenter.BasePresenter;

public interface TrainingPresenter extends BasePresenter {
    void loadTrainings();

    void onTrainingItemClicked();

    void onLockedTrainingClicked();
}
