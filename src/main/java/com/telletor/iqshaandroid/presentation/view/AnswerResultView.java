package com.telletor.iqshaandroid.presentation.view;

/**
 * Exercise result screen; it has no presenter.
 */
public interface AnswerResultView extends BaseView {
}
