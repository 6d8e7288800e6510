/*
 * Registers the account, signs in with the same credentials, fetches the children and lets the
 * view route on that list; an error at any step shows its message.
 */
package com.telletor.iqshaandroid.presentation.presenter.auth;

import com.telletor.iqshaandroid.presentation.presenter.BasePresenterImpl;
import com.telletor.iqshaandroid.presentation.view.auth.RegistrationView;

public class RegistrationPresenterImpl extends BasePresenterImpl<RegistrationView> implements RegistrationPresenter {

    @Override
    protected void doInject() {
        di().inject(this);
    }

    @Override
    public void registration() {


        // The credentials are read here when the chain is built and again inside the first flatMap
        // after registration succeeds, so sign-in uses the field values at that later moment.
        unsuscriber(repo().registration(view().getUsername(), view().getPassword())
                .flatMap(result -> repo().authorization(view().getUsername(), view().getPassword()))
                .flatMap(result -> repo().getChildren())
                .subscribe(children -> {
                    view().showChildOrSelectView(children);
                }, throwable -> {
                    view().showAlert(throwable.getMessage());
                }));


    }


    @Override
    public void agreement() {
        unsuscriber(repo().getAgreementUrl().subscribe(url -> {
            view().showAgreement(url);
        }));
    }
}
