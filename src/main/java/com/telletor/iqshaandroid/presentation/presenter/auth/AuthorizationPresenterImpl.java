/*
 * Signs in with the view's credentials, then fetches the children and routes: an add-account flow
 * just reports success, several children open the selector, and a single child either becomes
 * active and opens the bottom bar or, with incomplete information, opens the child action view.
 * Every branch, success or error, hides the loading indicator and re-enables the interface.
 */
package com.telletor.iqshaandroid.presentation.presenter.auth;

import com.telletor.iqshaandroid.R;
import com.telletor.iqshaandroid.manager.CustomLog;
import com.telletor.iqshaandroid.presentation.presenter.BasePresenterImpl;
import com.telletor.iqshaandroid.presentation.view.auth.AuthorizationView;
import com.telletor.repository.repositories.remote.exceptions.AuthorizationException;
import com.telletor.repository.repositories.remote.exceptions.NetworkException;

public class AuthorizationPresenterImpl extends BasePresenterImpl<AuthorizationView> implements AuthorizationPresenter {

    @Override
    protected void doInject() {
        di().inject(this);
    }

    @Override
    public void authorize() {

        view().showLoading();

        // Username and password are read once, when the chain is built; getChildren runs only
        // after authorization succeeds, and a failure in either step reaches the error handler.
        unsuscriber(repo().authorization(view().getUsername(), view().getPassword())
                .flatMap(result -> repo().getChildren())
                .subscribe(children -> {

                    view().hideLoading();
                    view().enableInterface();


                    // Checked before the child count, so the add-account flow finishes without
                    // setting an active child.
                    if (view().isSystemAddAccount()) {
                        view().success();
                        return;
                    }

                    // With no children nothing is opened; loading is hidden and the interface
                    // re-enabled, and that is all.
                    if (!children.isEmpty()) {
                        if (children.size() > 1) {
                            view().showSelectChildView();
                        }
                        else {
                            if (children.get(0).isValidChildInformation()) {
                                unsuscriber(repo().setActiveChild(children.get(0)).subscribe(child -> {
                                    view().showBottomBarView();
                                }, throwable -> view().showAlert(throwable.getMessage())));

                            }
                            else {
                                view().showChildActionView(children.get(0));
                            }
                        }
                    }
                },
                throwable -> {

                    // Network failures show the exception's own message and are also logged
                    // through CustomLog; the other cases show fixed string resources.
                    if (throwable instanceof NetworkException) {
                        view().hideLoading();
                        view().enableInterface();
                        view().showAlert(throwable.getMessage());

                        CustomLog.getInstance().logException(new Exception("Error: Can't login Exception: " + throwable.getLocalizedMessage()));
                    }
                    else if (throwable instanceof AuthorizationException) {
                        // Code mapping: null gives the generic denied message, AUTH2 in any letter
                        // case the password message, any other code the email message; e.g. auth2
                        // maps to the password error.
                        String code = ((AuthorizationException) throwable).getCode();
                        if (code == null) {
                            view().hideLoading();
                            view().enableInterface();
                            view().showAlert(R.string.error_auth_denied);
                        }
                        else if (code.equalsIgnoreCase("AUTH2")) {
                            view().hideLoading();
                            view().enableInterface();
                            view().showAlert(R.string.error_auth_password);
                        }
                        else {
                            view().hideLoading();
                            view().enableInterface();
                            view().showAlert(R.string.error_auth_email);
                        }
                    }
                    else {
                        view().hideLoading();
                        view().enableInterface();
                        view().showAlert(R.string.error_auth_denied);
                    }
                }));
    }

    @Override
    public void agreement() {
        // Whatever URL the repository emits is handed to the view to show.
        unsuscriber(repo().getAgreementUrl().subscribe(url -> {
            view().showAgreement(url);
        }));
    }
}
