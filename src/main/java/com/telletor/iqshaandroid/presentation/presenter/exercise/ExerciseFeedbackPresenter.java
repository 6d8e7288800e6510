/*
 * Declares the single action of the feedback screen's presenter: sending feedback.
 */
package com.telletor.iqshaandroid.presentation.presenter.exercise;

import com.telletor.iqshaandroid.presentation.presenter.BasePresenter;

public interface ExerciseFeedbackPresenter extends BasePresenter {
    void send();
}
