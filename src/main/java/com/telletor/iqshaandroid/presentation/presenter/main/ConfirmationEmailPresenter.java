/*
 * Presenter contract with a single action that sends an email confirmation.
 */
package com.telletor.iqshaandroid.presentation.presenter.main;

import com.telletor.iqshaandroid.presentation.presenter.BasePresenter;

public interface ConfirmationEmailPresenter extends BasePresenter {
    void confirm();
}
