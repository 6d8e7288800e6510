/*
 * The presenter reads the ids, subject, message, placeholder and version through the getters. It
 * wraps sending in showLoading and hideLoading and ends with one of the two close methods.
 */
package com.telletor.iqshaandroid.presentation.view.exercise;

import com.telletor.iqshaandroid.presentation.view.BaseView;

/**
 * Feedback form on one question.
 */
public interface ExercisesFeedbackView extends BaseView {
    String getChildId();

    String getQuestionId();

    String getSubjectPlaceholder();

    String getVersion();

    String getMessage();

    String getSubject();

    void showLoading();

    void hideLoading();

    void closeFeedbackSuccess();

    void closeFeedbackFail();
}
