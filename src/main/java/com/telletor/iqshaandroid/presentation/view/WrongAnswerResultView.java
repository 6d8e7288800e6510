package com.telletor.iqshaandroid.presentation.view;

/**
 * Wrong-answer screen; it has no presenter.
 */
public interface WrongAnswerResultView extends BaseView {
}
