/*
 * Presenter contract for the introduction screen, adding a call that plays its voice.
 */
package com.telletor.iqshaandroid.presentation.presenter.exercise;

import com.telletor.iqshaandroid.presentation.presenter.BasePresenter;

public interface IntroductionPresenter extends BasePresenter{
    void voice();
}
