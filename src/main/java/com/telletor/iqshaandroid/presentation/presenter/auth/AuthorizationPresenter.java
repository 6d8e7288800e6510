/*
 * Presenter contract for sign-in: one action authorizes with the entered credentials, the other
 * fetches and shows the agreement.
 */
package com.telletor.iqshaandroid.presentation.presenter.auth;

import com.telletor.iqshaandroid.presentation.presenter.BasePresenter;

public interface AuthorizationPresenter extends BasePresenter {

    void authorize();

    void agreement();

}
