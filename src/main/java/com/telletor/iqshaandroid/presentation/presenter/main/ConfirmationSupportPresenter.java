/*
 * Presenter contract exposing one feedback action on top of BasePresenter.
 */
package com.telletor.iqshaandroid.presentation.presenter.main;

import com.telletor.iqshaandroid.presentation.presenter.BasePresenter;

public interface ConfirmationSupportPresenter extends BasePresenter {
    void feedback();
}
