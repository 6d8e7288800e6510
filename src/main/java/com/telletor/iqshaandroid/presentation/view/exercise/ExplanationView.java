package com.telletor.iqshaandroid.presentation.view.exercise;

import com.telletor.iqshaandroid.presentation.view.BaseView;

/**
 * Explanation of a wrong answer; it has no presenter.
 */
public interface ExplanationView extends BaseView {
}
