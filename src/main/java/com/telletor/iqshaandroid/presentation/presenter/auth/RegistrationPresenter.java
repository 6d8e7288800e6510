/*
 * Presenter contract for sign-up: one action registers the entered account, the other fetches and
 * shows the agreement.
 */
package com.telletor.iqshaandroid.presentation.presenter.auth;

import com.telletor.iqshaandroid.presentation.presenter.BasePresenter;

public interface RegistrationPresenter extends BasePresenter {

    void registration();

    void agreement();
}
