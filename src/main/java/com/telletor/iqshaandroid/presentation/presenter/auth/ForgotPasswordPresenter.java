/*
 * Presenter contract for password reset: one action sends the reset request, the other fetches and
 * shows the help page.
 */
package com.telletor.iqshaandroid.presentation.presenter.auth;

import com.telletor.iqshaandroid.presentation.presenter.BasePresenter;

public interface ForgotPasswordPresenter extends BasePresenter {

    void forgotPassword();

    void help();

}
